#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the support AARs' classes onto the class path,
# makes R for every package the code imports it from, and one resource package per app with aapt.
# Usage: tools/aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1 framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
r_packages=com.bravero.app:com.bravero.common:com.bravero.common.imsdk:com.bravero.common.videosdk:com.bravero.module.info:com.bravero.module.live:com.bravero.module.settings:com.bravero.module.wemedia:com.bravero.resources:com.bravero.widget:com.bravero.common_recyclerview_adapter:com.qihoo360.accounts.ui.v:com.so.news:com.so.news.activity:com.qihoo360.accounts

unpack() { # <aar dir> <classes dir> <work dir>
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out="$3/$name"
    if [ ! -d "$out" ]; then
      mkdir -p "$out"
      unzip -q -o "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$out" 2>/dev/null || true
      [ -f "$out/classes.jar" ] && unzip -qq -o "$out/classes.jar" -d "$2"
    fi
  done
}
unpack "$target/aar/main" "$target/classes" "$target/aar/unpacked"
mkdir -p "$target/aar/test-only"
for aar in "$target"/aar/test/*.aar; do
  [ -e "$target/aar/main/$(basename "$aar")" ] || cp "$aar" "$target/aar/test-only/"
done
unpack "$target/aar/test-only" "$target/aar/test-classes" "$target/aar/unpacked-test"

res_args=() packages=$r_packages
for d in "$target"/aar/unpacked/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done

mkdir -p "$target/generated-sources/r"
for app in host sonews; do
  out="$target/apps/$app"
  mkdir -p "$out/config/com/android/tools"
  assets=()
  [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/manifests/$app/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" -I "$framework" \
    -J "$target/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$packages"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$root/src/main/manifests/$app/AndroidManifest.xml" | head -1)
  cat > "$out/config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/manifests/$app/AndroidManifest.xml
android_custom_package=$pkg
PROPS
done
