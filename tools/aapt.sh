#!/usr/bin/env bash
# Maven runs this in generate-sources. It unpacks the AARs that the dependency plugin copied to
# target/aars, puts their classes on the class path (target/classes), and runs Debian's aapt over
# the app's resources and every AAR's: R.java into target/generated-sources/r, and the resources
# package target/resources.ap_ that Robolectric reads (src/test/resources/.../test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    # Only an AAR with entries in R.txt has an R class of its own for aapt to write.
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/resources.ap_"
# aapt writes a Manifest class for the declared permission; src/main/java holds the one to compile.
find "$out/generated-sources/r" -name Manifest.java -delete
