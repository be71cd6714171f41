#!/usr/bin/env bash
# Unpacks the AndroidX AARs into target/classes (and the test AARs, androidx.test:monitor, into target/test-classes) and runs aapt over src/main/res and each AAR's res:
# it writes R for com.velsavo.android, com.example.jujianglibs and each AAR's package, and the
# resource apk and test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/empty $t/classes $t/generated-sources/r $t/test-config/com/android/tools $t/aar-x
for aar in $t/test-aars/*.aar; do
  mkdir -p $t/test-classes && unzip -qo -p "$aar" classes.jar > $t/test-aar.jar && (cd $t/test-classes && unzip -qo ../test-aar.jar)
done
res=() pkgs=com.example.jujianglibs
for aar in $t/aars/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$aar" -d "$d"; fi
  [ -f "$d/classes.jar" ] && (cd $t/classes && unzip -qo "../aar-x/$(basename "$d")/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
[ -d src/main/assets ] && res+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -F $t/resources.ap_
cat > $t/test-config/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.velsavo.android
P
