#!/usr/bin/env bash
# Build step run by Maven at generate-sources: puts each AAR's classes on the class path
# (target/classes) and makes R and target/resources.ap_ with Debian's aapt.
# Usage: aapt.sh <folder of the copied AARs> <folder for the generated R sources>
set -euo pipefail
aars=$1
gen=$2
cd "$(dirname "$0")"
mkdir -p target/classes "$gen"
res=()
packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d target/classes
    fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
    -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
