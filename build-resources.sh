#!/usr/bin/env bash
# Maven runs this in generate-sources (see pom.xml). It unpacks the AARs that the dependency plugin copied to
# target/libs, puts their classes on the class path (target/classes; androidx.test's on the test class path),
# links src/main/res with every AAR's res/ through Debian's aapt into target/resources.ap_, compiles the R
# classes of the library packages and writes the test_config.properties that Robolectric reads.
set -euo pipefail
shopt -s nullglob
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/assets"
for aar in "$t"/libs/*.aar "$t"/test-libs/*.aar; do
  rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
done
for jar in "$t"/libs/*.jar "$t"/libs/*/classes.jar "$t"/libs/*/libs/*.jar; do unzip -qo "$jar" -d "$t/classes"; done
for jar in "$t"/test-libs/*/classes.jar; do unzip -qo "$jar" -d "$t/test-classes"; done

# aapt v1 takes neither aapt2's short <id> form, nor a format on the framework's own attributes, nor @id/
# references to ids that a layout declares further down.
sed -i -E -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
  "$t"/libs/*/res/values*/*.xml
sed -i 's/"@id\//"@+id\//g' "$t"/libs/*/res/layout*/*.xml
res=(-S src/main/res) packages=()
for dir in "$t"/libs/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
rm -rf "$t/r" && mkdir -p "$t/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/r" -F "$t/resources.ap_"
# The committed R classes of these two packages hold the ids that the app's code keeps.
rm "$t/r/com/jalrebex/breath21/R.java" "$t/r/androidx/fragment/R.java"
javac -nowarn -d "$t/classes" $(find "$t/r" -name R.java)

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_custom_package=com.jalrebex.breath21
PROPERTIES
