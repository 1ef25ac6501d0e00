#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven resolved into
# target/aar, puts their classes on the class path (target/classes), links the app's res with
# theirs and the pull-to-refresh apklib's through aapt into R classes and target/resources.ap_,
# and writes the config that Robolectric reads from the test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
[ -d "$T/pulltorefresh" ] || unzip -qo "$T/pulltorefresh.apklib" -d "$T/pulltorefresh"
res=(-S src/main/res)
pkgs=(com.handmark.pulltorefresh.library)
for aar in "$T"/aar/*.aar; do
    d="$T/aar-x/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
res+=(-S "$T/pulltorefresh/res")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    --custom-package com.quavedex --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.quavedex
PROPS
