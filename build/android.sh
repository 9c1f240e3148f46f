#!/bin/bash
# Build step run by the pom (generate-sources): unzips the AARs that Maven copied to target/aar and target/test-aar,
# puts their classes on the class path, and has Debian's aapt make R for the app and every library package.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/test-aar-classes && mkdir -p $T/aar-x $T/classes $T/test-aar-classes $T/joined-src
for f in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
done
# SmartRefreshLayout from Maven Central uses the support-library names: rewrite them to AndroidX (build/Jetify.java)
java -cp "$T/tools/*" build/Jetify.java $T/classes/com/scwang
for f in $T/test-aar/*.aar; do
  [ -f "$f" ] || continue; d=$T/test-aar-x/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/test-aar-classes -x 'META-INF/*'
done
S=(); P=()
for d in stubs/res $T/aar-x/*; do
  r=$d; [ -d "$d/res" ] && r=$d/res
  [ -d "$r" ] || continue
  [ "$d" != stubs/res ] && [ ! -d "$d/res" ] && continue
  S+=(-S "$r")
  m=$d/AndroidManifest.xml; [ -f "$m" ] && P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1))
done
P+=(com.velrorio.pay com.luck.picture.lib)
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${S[@]}" "${A[@]}" -J $T/joined-src -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${P[*]}")"
