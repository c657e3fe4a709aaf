#!/bin/bash
# Puts the classes of the AAR dependencies on the class path and runs aapt over the app's and the
# AARs' resources: it writes R (for the app and every library package) and target/resources.ap_.
# Maven calls it in generate-sources, after dependency:build-classpath listed the AARs.
set -euo pipefail
FRAMEWORK_RES="$1"
cd "$(dirname "$0")"
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
RES_DIRS=()
PACKAGES=()
unpack() { # list-file classes-dir
  [ -s "$1" ] || return 0
  tr ':' '\n' < "$1" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
    fi
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && jar xf "$OLDPWD/$j" && rm -rf META-INF)
    done
    echo "$dir"
  done
}
for dir in $(unpack $T/aars-main.txt $T/classes) $(unpack $T/aars-test.txt $T/test-classes); do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_DIRS+=(-S "$dir/res")
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  "${RES_DIRS[@]}" -I "$FRAMEWORK_RES" -J $T/generated-sources/r \
  ${EXTRA:+--extra-packages "$EXTRA"} -F $T/resources.ap_
