#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs in target/aar on the class path,
# links the app's and the AARs' resources with Debian's aapt into target/res.apk (read by
# Robolectric) and compiles the R classes of the app, com.zzhstudio.adcore and each library.
set -eu
cd "$(dirname "$0")/.."
x=target/aar-x
rm -rf "$x" target/r && mkdir -p "$x" target/r target/classes
res=() pkgs=com.zzhstudio.adcore
for aar in target/aar/*.aar; do
  d=$x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d target/classes || [ $? -eq 1 ]; }
  done
  if [ -d "$d/res" ]; then
    # aapt v1 does not know the <id name=.../> form
    grep -rlZ '<id name=' "$d/res" | xargs -0r sed -i 's#<id name=\("[^"]*"\) */>#<item type="id" name=\1/>#g'
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$pkgs" -J target/r -F target/res.apk
javac -nowarn --release 17 -d target/classes $(find target/r -name R.java)
