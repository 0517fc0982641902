#!/usr/bin/env bash
# Unpacks the AAR libraries (classes into target/aar-classes, copied afresh to target/classes), then runs aapt over the app's and the AARs'
# resources: R for every package the code reads it from, and the resource APK Robolectric loads.
# Usage: aars.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1; framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aar" "$target/aar-classes" "$target/generated-sources/r" "$target/test-config/com/android/tools"
res_args=(); packages=$(grep -v '^#' "$root/build/r-packages.txt" | tr '\n' ':')
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/aar/$name"
  if [ ! -f "$dir/.classes-unpacked2" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 'module-info.class' -d "$target/aar-classes" 2>/dev/null || true
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 rejects a few newer forms; write them the old way.
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" name="\1">\2</item>#g' \
        -e 's#"@id/#"@+id/#g' -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#g' {} +
    fi
    touch "$dir" "$dir/.classes-unpacked2"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ] && [ ! -f "$root/src/main/java/${pkg//.//}/R.java" ]; then packages="$packages$pkg:"; fi
done
# Each build starts from the library classes alone, so no class of a source left out of the build lingers.
rm -rf "$target/classes" && cp -a "$target/aar-classes" "$target/classes"
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" --extra-packages "${packages%:}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.ralbetec.jalnoren.kids
PROPS
