#!/usr/bin/env bash
# Part of the build (run by Maven in generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aar, their classes into target/classes; links the app's
# and the libraries' resources with Debian's aapt into R.java for every package and the resource
# APK that Robolectric loads; builds native-lib (src/main/cpp) with gcc.
# Arguments: project folder, build folder, java.home.
set -euo pipefail
base=$1 target=$2 javahome=$3
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar/unpacked"
mkdir -p "$target/aar/unpacked" "$target/classes"
res_dirs=() packages=()
for aar in "$target"/aar/*.aar; do
  dir=$target/aar/unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$target/classes"
  fi
  if [ -d "$dir/res" ]; then
    # aapt knows <item type="id" name="x"/>, not the shorter <id name="x"/>.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_dirs+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" \
  -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.jaltenex.nwstoc
PROPS

mkdir -p "$target/native"
gcc -shared -fPIC -I"$javahome/include" -I"$javahome/include/linux" \
  -o "$target/native/libnative-lib.so" "$base/src/main/cpp/native-lib.c"
