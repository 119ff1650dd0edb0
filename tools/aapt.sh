#!/usr/bin/env bash
# Build step run by Maven: unpacks the AARs that copy-dependencies left in target/aar, puts their classes on the
# class path, makes R for the app, the Galneren SDK and each library, and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=com.galneren.admin.androidsdk
for f in "$t"/aar/*.aar; do
  d=$t/aar-x/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*' || true; }
  done
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    res+=(-S "$d/res")
    pkgs=$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done
for f in "$t"/aar-test/*.aar; do
  unzip -p "$f" classes.jar > "$t/aar-x/test.jar" && { unzip -qo "$t/aar-x/test.jar" -d "$t/test-classes" -x 'META-INF/*' || true; }
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$pkgs"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.renvovia.publictv
PROPS
