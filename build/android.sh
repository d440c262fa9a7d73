#!/usr/bin/env bash
# Android steps that Maven lacks: unpacks each AAR dependency (its classes onto the class path, its
# res/ for aapt), runs aapt for R and the resource APK, and writes the config Robolectric reads.
# Usage: build/android.sh <target dir> <framework-res.apk>   (run by exec-maven-plugin)
set -euo pipefail
T=$(realpath "$1"); FW=$2; P=$(pwd); A=$T/aar
rm -rf "$T/assets"; mkdir -p "$A" "$T/assets" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=(); pkgs=()
unpack() { # <aar> <classes dir>
    local d=$A/$(basename "$1" .aar)
    if [ ! -d "$d" ]; then
        unzip -qo "$1" -d "$d"
        if [ -d "$d/res" ]; then   # what aapt v1 rejects and aapt2 accepts
            find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
            find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
    fi
    if [ ! -f "$2/.aar-$(basename "$d")" ]; then
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qqo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true
        done
        touch "$2/.aar-$(basename "$d")"
    fi
    [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] && res+=(-S "$d/res")
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
}
for f in $(tr ':' ' ' < "$T/aar-main.txt"); do unpack "$f" "$T/classes"; done
for f in $(tr ':' ' ' < "$T/aar-test.txt"); do
    grep -q "$f" "$T/aar-main.txt" || unpack "$f" "$T/test-classes"
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com.alrora.rhmajor$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FW" \
    -S src/main/res "${res[@]}" -A "$T/assets" -J "$T/generated-sources/r" --extra-packages "$extra" \
    -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.alrora.rhmajor
CFG
