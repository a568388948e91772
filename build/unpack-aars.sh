#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR of $1 into $2/<name>/ and its classes.jar and
# libs/*.jar into the class folder $3.
set -euo pipefail
mkdir -p "$2" "$3"
for aar in "$1"/*.aar; do
    dir=$2/$(basename "$aar" .aar)
    [ -d "$dir" ] && continue
    unzip -q -o "$aar" -d "$dir.tmp"
    for jar in "$dir.tmp"/classes.jar "$dir.tmp"/libs/*.jar; do
        # 11: the jar holds nothing outside META-INF
        [ ! -f "$jar" ] || unzip -q -o "$jar" -x 'META-INF/*' -d "$3" || [ $? -eq 11 ]
    done
    mv "$dir.tmp" "$dir"
done
