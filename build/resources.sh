#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks every AAR that Maven copied to target/aar,
# takes the classes of each support-library AAR into target/classes (the test AARs' classes go on
# the test class path through surefire), then lets Debian's aapt make R for the app, for every AAR
# package and for the ad module (com.fancy4tech.adnew), and a resource APK that Robolectric loads through
# com/android/tools/test_config.properties.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=(-S "$base/src/main/res")
packages=com.fancy4tech.adnew
for file in "$target"/aar/*.aar; do
    name=$(basename "$file" .aar)
    aar="$target/aar/$name"
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    if [[ "$name" != androidx.test.* ]]; then
        [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*'
        for lib in "$aar"/libs/*.jar; do
            [ -f "$lib" ] && unzip -qo "$lib" -d "$target/classes" -x 'META-INF/*'
        done
    fi
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages="$packages:$package"
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    -F "$target/app-res.apk" \
    --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app-res.apk
android_merged_assets=$base/src/main/assets
android_custom_package=com.lansarix.polyart
EOF
