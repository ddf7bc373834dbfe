#!/usr/bin/env bash
# The Android build steps that Maven lacks.
#   aars DEPS_TARGET          (deps/pom.xml) unpack the copied AARs and put each one's classes.jar
#                             (and libs/*.jar) into the deps module's classes.
#   res DEPS_TARGET APP_TARGET ROOT
#                             (app/pom.xml) compile src/main/res with the AARs' res through Debian's
#                             aapt into APP_TARGET/resources.ap_, write R for the app's packages and
#                             each AAR's package, and the test_config.properties through which
#                             Robolectric finds the manifest and the apk.
set -euo pipefail
mode=$1 deps=$(cd "$2" && pwd)
if [ "$mode" = aars ]; then
  rm -rf "$deps/aar" && mkdir -p "$deps/aar"
  for aar in "$deps"/aar-files/*.aar; do
    dir="$deps/aar/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    # aapt 1 reads neither aapt2's <id> tag nor a format on an android: attribute.
    [ -f "$dir/res/values/values.xml" ] && sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$dir/res/values/values.xml"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # exit 11: the jar has no META-INF to leave out
      [ -f "$jar" ] && { unzip -q -o "$jar" -d "$deps/classes" -x "META-INF/*" || [ $? = 11 ]; }
    done
  done
  exit 0
fi
mkdir -p "$3" && target=$(cd "$3" && pwd) root=$(cd "$4" && pwd)
app_packages=com.velmemex.educationapp:com.velmemex.base:com.velmemex.course:com.velmemex.live:com.velmemex.home:com.velmemex.main:com.velmemex.res
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen" "$target/generated-test-resources/com/android/tools"
res=()
for dir in "$deps"/aar/*; do
  # The support libraries' resources repeat androidx's under the same names: androidx's serve both.
  case $(basename "$dir") in com.android.support.*|android.arch.*) ;; *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;; esac
done
aapt package -f -m --auto-add-overlay -J "$gen" --output-text-symbols "$target" \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  --extra-packages "$app_packages" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_"
java "$root/deps/RClasses.java" "$target/R.txt" "$gen" "$deps"/aar/*
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.velmemex.educationapp
PROPS
