package com.zzhstudio.adcore.bean

/** The ad settings that ship with the app; an adClickLimit of 0 turns click limiting off. */
class AdConfigData(val adClickLimit: Int)
