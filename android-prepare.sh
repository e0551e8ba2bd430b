#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, fetches
# the Cordova 9.1.0 framework sources, generates R with Debian's aapt, writes Robolectric's
# test_config.properties and the stand-in server's key store.
set -euo pipefail
cd "$(dirname "$0")"
base=$PWD
t=$base/target
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools" "$t/cordova"

res_args=()
pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*'
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*'; done
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && [ "$pkg" != "androidx.cardview" ] && pkgs+=("$pkg")
  fi
done

if [ ! -d "$t/cordova/package/framework/src" ]; then
  (cd "$t/cordova" && npm pack --silent cordova-android@9.1.0 >/dev/null && tar xzf cordova-android-9.1.0.tgz)
fi

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.quavorix.consumerparticipant
PROPS

ks=$t/stub-server.p12
if [ ! -f "$ks" ]; then
  san=$(grep -v '^#' stubs/hosts | tr ' ' '\n' | grep -v '^127' | grep . | sed 's/^/dns:/' | paste -sd, -)
  keytool -genkeypair -alias server -keyalg EC -groupname secp256r1 -dname CN=stand-in -validity 3650 \
    -ext "SAN=$san" -keystore "$ks" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias server -keystore "$ks" -storepass changeit -file "$t/stub-server.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias trusted -file "$t/stub-server.cer" -keystore "$ks" -storepass changeit >/dev/null 2>&1
fi
