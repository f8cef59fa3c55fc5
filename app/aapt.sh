#!/usr/bin/env bash
# Makes the R classes of every library (their code reads its own R, which AARs don't hold) and the
# resource APK that Robolectric loads, with Debian's aapt against its API 29 framework.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
root=$app/..
gen=$app/target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen"
res=()
packages=()
for lib in "$root"/android-deps/target/aar-res/*/; do
  res+=(-S "$lib/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$app/target/resources.ap_" -J "$gen" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
# The app's own R.java is committed; public.xml pins its ids.
rm "$gen/com/calvevik/android/R.java"
