#!/usr/bin/env bash
# Links the app's res/ with every library's res/ into one resource APK (Debian's aapt2, against the
# framework-res.apk of Debian's android-framework-res), writes R for the app and, for each library
# package, an R whose classes extend the app's, and tells Robolectric where the resources are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
app=it.onair.suedtirol1
res=$target/res-compiled
gen=$target/generated-sources/r
mkdir -p "$res" "$gen"
bash "$(dirname "$0")/unpack-aars.sh" "$target/aar-files" "$target/aar" "$target/classes"
links=()
for dir in "$target"/aar/*/; do
    name=$(basename "$dir")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        [ -f "$res/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$res/$name.zip"
        links+=(-R "$res/$name.zip")
    fi
done
rm -f "$res/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$res/app.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest "$base/src/main/AndroidManifest.xml" \
    "${links[@]}" -R "$res/app.zip" --auto-add-overlay --java "$gen" -o "$target/resources.apk"
rfile=$gen/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$rfile"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {/\1/p' "$rfile")
for manifest in "$target"/aar/*/AndroidManifest.xml; do
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
    [ -n "$pkg" ] && [ "$pkg" != "$app" ] || continue
    dir=$gen/${pkg//.//}
    mkdir -p "$dir"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for t in $types; do echo "    public static final class $t extends $app.R.$t {}"; done
        echo "}"
    } > "$dir/R.java"
done
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$app
PROPS
