#!/usr/bin/env bash
# Generates the sources that the build needs. Unpacks the AARs, links the app's and the AARs' resources with aapt (v1) and writes R
# for the app's packages and each library package, plus Robolectric's test_config.properties.
# Called by the pom in generate-sources: res.sh <basedir> <buildDir> <framework-res.apk>
set -euo pipefail
base=$1; out=$2; framework=$3
aars=$out/aars; unpacked=$out/aar; rdir=$out/generated-sources/r
mkdir -p "$unpacked" "$out/classes" "$out/test-classes" "$rdir"

# 1. Unpack each AAR once; its classes.jar and libs/*.jar go on the class path of its scope.
for scope in compile runtime test provided; do
  [ -d "$aars/$scope" ] || continue
  classes=$out/classes; [ "$scope" = test ] && classes=$out/test-classes
  for aar in "$aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar); dir=$unpacked/$scope/$name
    [ -f "$dir/.done" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'
    done
    # Three rewrites so that Debian's aapt links the library resources (LIBRARIES.md section 3).
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*"\s+(name="android:)#<attr \1#g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  done
done

# 2. aapt: the app's res first, then every library's; the app's R for its packages.
args=()
for d in "$unpacked"/compile/*/res "$unpacked"/runtime/*/res; do
  [ -d "$d" ] && args+=(-S "$d")
done
[ -d "$base/stubs/res" ] && args=(-S "$base/stubs/res" "${args[@]}")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
rm -rf "$rdir"; mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${args[@]}" \
  -J "$rdir" -F "$out/resources.ap_" --extra-packages com.melnofen.android

# 3. The app's R classes lose 'final' so that each library package's R can extend them:
#    bytecode finds static fields through the superclass.
app=com.melnofen.androidgsavvggplay
appR=$rdir/${app//.//}/R.java
for r in "$appR" "$rdir/com/melnofen/android/R.java"; do
  sed -i -E 's/public static final class ([a-z_]+) \{/public static class \1 {/' "$r"
done
types=$(grep -oE 'public static class [a-z_]+' "$appR" | awk '{print $4}')
pkgs=$( (for m in "$unpacked"/compile/*/AndroidManifest.xml "$unpacked"/runtime/*/AndroidManifest.xml; do
  [ -f "$m" ] && grep -oE 'package="[^"]+"' "$m" | head -1 | cut -d'"' -f2
done; echo me.jessyan.autosize; echo androidx.cardview) | sort -u)
for p in $pkgs; do
  [ "$p" = "$app" ] || [ "$p" = com.melnofen.android ] && continue
  f=$rdir/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > "$f"
done

# 4. Robolectric finds the app's resources through this file on the test class path.
cfg=$out/test-classes/com/android/tools; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$app
EOF

# 5. The protobuf messages of the push (src/main/proto), classes for protobuf-java (PushSocketManager hands them on as Serializable).
pdir=$out/generated-sources/proto; rm -rf "$pdir"; mkdir -p "$pdir"
if ls "$base"/src/main/proto/*.proto >/dev/null 2>&1; then
  protoc --java_out="$pdir" -I "$base/src/main/proto" "$base"/src/main/proto/*.proto
fi
