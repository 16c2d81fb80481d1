#!/usr/bin/env bash
# Build step of pom.xml (generate-sources): puts each unpacked AAR's classes on the class path,
# packages src/main/res with every AAR's res through Debian's aapt (which writes R for the app and
# for each AAR's package), and tells Robolectric where the packaged resources are.
# Usage: resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1; framework=$2
res=(); pkgs=()
for aar in "$target"/aars/*.aar; do
  d=${aar%.aar}
  [ "$d/AndroidManifest.xml" -nt "$aar" ] || { rm -rf "$d"; unzip -qo "$aar" -d "$d"; touch "$d/AndroidManifest.xml"; }
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/classes" -x 'META-INF/*'
  # Kotlin finds a library's top-level functions (core-ktx's toDrawable, ...) through its module file.
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; }
  [ -d "$d/res" ] || continue
  # aapt v1 rejects <id name="x"/> in a library's values.
  find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# The app reads some of the Facebook SDK's ids through com.facebook.R (the package of its older single AAR).
pkgs+=(com.facebook)
# The player's film strip preview (com/fenvatix/sdk/player2/view/StarzFilmStripLayout) reads its layout through app.sdk.R.
pkgs+=(app.sdk)
# The payment SDK (com/lannotix/fortpaymentsdk) reads its screens' resources through its own R.
pkgs+=(com.lannotix.fortpaymentsdk)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.lanlemex.shoq
PROPS
