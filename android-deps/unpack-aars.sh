#!/usr/bin/env bash
# Unpacks the AARs that dependency:copy put in target/aar. Classes (with the Kotlin module files
# that top-level functions need, and service files) go to target/classes; each res folder and
# manifest goes to target/aar-res/<name>, made readable for Debian's aapt 1 and its API 29 framework:
# <id name="x"/> becomes <item type="id" name="x"/>, android:lStar lines go, and -v3x folders stay out.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/target"
rm -rf aar-res aar-unzipped
mkdir -p classes aar-res aar-unzipped
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=aar-unzipped/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # 11: one of the patterns matched nothing in this jar.
    unzip -qq -o "$jar" '*.class' 'META-INF/*.kotlin_module' 'META-INF/services/*' -d classes 2>/dev/null || [ $? -eq 11 ]
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    mkdir -p "aar-res/$name/res"
    cp "$dir/AndroidManifest.xml" "aar-res/$name/"
    for sub in "$dir"/res/*; do
      case "$(basename "$sub")" in *-v3?) continue ;; esac
      cp -r "$sub" "aar-res/$name/res/"
    done
    find "aar-res/$name/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' {} +
  fi
done
