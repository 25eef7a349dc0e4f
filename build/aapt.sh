#!/bin/bash
# Makes R (target/generated-sources/r) and the packaged resources (target/resources.ap_) with Debian's aapt:
# the app's res first, then each unpacked AAR's res; one R for the app and for every library package.
# The app's assets (src/main/assets) go into the packaged resources, where the app reads them.
set -e
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
OWN=com.mitator.signstandardsdk:com.belvitix.lib.common:com.belvitix.lib.pywmlibrary:com.webank.mbank.ocr:com.tencent.cloud.huiyansdkocr
args=(); pkgs=$OWN
for d in "$T"/aars/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res -A src/main/assets "${args[@]}" --extra-packages "$pkgs" -J "$T/generated-sources/r" -F "$T/resources.ap_"
