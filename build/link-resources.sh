#!/usr/bin/env bash
# Build step run by Maven before javac: unpacks the AARs that pom.xml copies, puts their classes
# into the build output, links the app's resources with theirs through aapt (which writes R for
# every package named below) and tells Robolectric where the linked resources are.
set -euo pipefail
out=$1
packages=com.syneno.photocollage.photogrid.photoallinone:com.google.android.gms.configads:ly.img.android:com.my.photosdk
rm -rf "$out/aar" "$out/generated-sources/aapt"
mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/aapt"
res=()
for aar in "$out"/aars/*.aar "$out"/test-aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$out/aar/$name"
  dest=$out/classes
  case "$aar" in */test-aars/*) dest=$out/test-classes ;; esac
  [ -f "$out/aar/$name/classes.jar" ] && unzip -qo "$out/aar/$name/classes.jar" -d "$dest"
  for jar in "$out/aar/$name"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"; done
  if [ -d "$out/aar/$name/res" ]; then
    res+=(-S "$out/aar/$name/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/aar/$name/AndroidManifest.xml" | head -1)
    packages=$packages:$pkg
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/aapt" \
  -F "$out/resources.ap_" --extra-packages "$packages"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.syneno.photocollage.photogrid.photoallinone
PROPS
