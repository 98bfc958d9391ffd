#!/bin/sh
# Runs Debian's aapt over the app's resources and those of every AAR: it makes the app's R, each
# library's R (one resource table) and the resource APK that Robolectric reads. Each AAR's
# classes.jar is unpacked onto the class path, since Maven puts no AAR there.
# Usage: scripts/aapt.sh BUILD_DIR FRAMEWORK_RES_APK
set -e
build=$1
res=""
packages=""
mkdir -p "$build/classes" "$build/generated-sources/r"
for file in "$build"/aars/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar"
  unzip -qo "$file" -d "$aar"
  if [ -f "$aar/classes.jar" ]; then
    (cd "$build/classes" && unzip -qo "$aar/classes.jar")
  fi
  if [ -d "$aar/res" ]; then
    res="$res -S $aar/res"
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  packages="$packages:$package"
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I "$2" --extra-packages "${packages#:}" \
  -J "$build/generated-sources/r" -F "$build/resources.ap_"
