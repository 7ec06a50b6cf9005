#!/bin/sh
# Called by the pom: make-resources.sh TARGET_DIR AAR...
# Unpacks each AAR, puts its classes into TARGET_DIR/classes, and runs one aapt package call over
# src/main/res and the AARs' res, which writes R.java for the app, each AAR and
# com.tickets.transport.hotels (same ids) and the resource APK that Robolectric reads.
set -e
out=$1
shift
res="-S src/main/res"
packages=com.tickets.transport.hotels
mkdir -p "$out/classes" "$out/generated-sources/r"
for aar in "$@"; do
  dir=$out/aar/$(basename "$aar" .aar)
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then
    (cd "$out/classes" && jar xf "$dir/classes.jar")
  fi
  if [ -d "$dir/res" ]; then
    # Debian's aapt takes ids only as <item type="id" .../>.
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g'
    res="$res -S $dir/res"
  fi
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$packages"
