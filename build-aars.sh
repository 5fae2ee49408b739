#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that the dependency plugin copied,
# puts their classes beside the app's (test-only ones beside the tests') and makes R with
# Debian's aapt from src/main/res and the libraries' res, plus the resource file Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r && mkdir -p aar classes test-classes generated-sources/r
res=() pkgs=()
for f in aars/*.aar test-aars/*.aar; do
  n=$(basename "$f" .aar)
  [ -d "aar/$n" ] && continue
  unzip -q "$f" -d "aar/$n"
  out=classes; [ "${f%%/*}" = test-aars ] && out=test-classes
  [ -f "aar/$n/classes.jar" ] && unzip -q -o "aar/$n/classes.jar" -d "$out"
  [ "$out" = classes ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$n/AndroidManifest.xml" | head -1)")
  # graphview's and support-compat's res clash with androidx.core's; their code needs only the ids.
  case "$n" in graphview-*|support-compat-*) continue;; esac
  [ -d "aar/$n/res" ] && res+=(-S "aar/$n/res")
done
pkgs=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com.jjoe64' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$pkgs" -F resources.ap_
