#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after dependency:copy-dependencies has
# copied the AARs: target/aar/main (scope runtime: compile+runtime) and target/aar/test (all scopes).
#  1. unpack each AAR; classes.jar + libs/*.jar -> target/classes (main) or target/test-classes (test-only)
#  2. aapt 1 (Debian's aapt, API-29 framework-res.apk):
#     R.java for the app package + every AAR package with resources -> target/generated-sources/aapt
#     resources.arsc + compiled XML + assets + binary manifest     -> target/android/resources.ap_
#  0. the sources to compile -> target/sources (see below)
# Env (set in the pom): APP_PACKAGE EXTRA_PACKAGES FRAMEWORK_RES BASEDIR TARGET
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}" "${EXTRA_PACKAGES:=}"
: "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

MAIN_SRC="$BASEDIR/src/main"

# Sources: src/main/java and stubs/java, less the files that README.md leaves out of the build (the lines
# "- `path`: reason" between its left-out markers), linked into target/sources, which kotlinc and javac compile.
SRC="$TARGET/sources"
rm -rf "$SRC"; mkdir -p "$SRC"
(cd "$BASEDIR" && find src/main/java $(ls -d stubs/java 2>/dev/null) -type f \( -name '*.java' -o -name '*.kt' \) | sort) |
  comm -23 - <(sed -n '/<!-- left-out:start -->/,/<!-- left-out:end -->/s/^- `\([^`]*\)`.*/\1/p' "$BASEDIR/README.md" | sort -u) |
  while IFS= read -r f; do
    rel=${f#src/main/java/}; rel=${rel#stubs/java/}
    mkdir -p "$SRC/${rel%/*}" && ln -s "$BASEDIR/$f" "$SRC/$rel"
  done
GEN="$TARGET/generated-sources/aapt"
OUT="$TARGET/android"
mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$OUT"

# Up to date? (nothing under res/, assets/, the manifest, the pom, this script or target/aar is newer
# than the last resources.ap_) -> keep R.java as it is, so that javac/kotlinc can skip recompiling.
if [ -f "$OUT/resources.ap_" ] && [ -d "$GEN" ] && [ -z "$(find "$MAIN_SRC/res" "$MAIN_SRC/assets" \
     "$MAIN_SRC/AndroidManifest.xml" "$BASEDIR/pom.xml" "$0" "$TARGET/aar" -newer "$OUT/resources.ap_" \
     2>/dev/null | head -1)" ]; then
  echo "aapt: up to date"; exit 0
fi

res_args=()
pkgs=()
for scope in main test; do
  dest="$TARGET/classes"; [ "$scope" = test ] && dest="$TARGET/test-classes"
  for aar in "$TARGET/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    # aar/test holds every AAR; keep only the test-only ones (e.g. androidx.test:monitor)
    [ "$scope" = test ] && [ -e "$TARGET/aar/main/$(basename "$aar")" ] && continue
    dir="${aar%.aar}"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # keep META-INF/*.kotlin_module: kotlinc finds top-level functions (core-ktx, fragment-ktx) through it
      unzip -qq -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || [ $? -eq 11 ]  # 11: nothing excluded
    done
    # resources: only main AARs take part in the app's resource table
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # AAR resources are written for aapt2; rewrite what aapt 1 rejects:
      #  <id name="x"/>                        -> <item type="id" name="x"/>
      #  <attr format=".." name="android:x"/>  -> <attr name="android:x"/>  (no re-definition of framework attrs)
      #  <attr name="android:lStar"/>          -> removed (API 31, androidx.core >= 1.7; alias added to R below)
      # (the perl code must not contain the two characters "{" "}" side by side: find -exec ... + takes them)
      find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e '
        s{<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)}{<item type="id" name="$1"/>}g;
        s{(<attr\b[^>]*>)}{my $t=$1; $t =~ s/\s+format="[^"]*"//g if $t =~ /name="android:/; $t}ge;
        s#<attr\s+name="android:lStar"\s*/>##g;
      ' {} +
      #  "@id/x" used before it is declared (layouts, menus, xml) -> "@+id/x"
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
      res_args+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
  done
done

extra=$(printf '%s\n' ${EXTRA_PACKAGES//[:,]/ } "${pkgs[@]}" | grep -v -x -e "$APP_PACKAGE" -e '' | sort -u | paste -sd: -)
app_res=(); [ -d "$MAIN_SRC/res" ] && app_res=(-S "$MAIN_SRC/res")
assets=(); [ -d "$MAIN_SRC/assets" ] && assets=(-A "$MAIN_SRC/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
# App res first: with several -S the first wins; AAR res are overlays (--auto-add-overlay).
aapt package -f -m --auto-add-overlay \
  -M "$MAIN_SRC/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  --custom-package "$APP_PACKAGE" ${extra:+--extra-packages "$extra"} \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
# androidx.core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar: point it at the app-level lStar
find "$GEN" -name R.java -exec perl -pi -e \
  's{^(\s*)public static final int ColorStateListItem_lStar\s*=\s*(\d+);}{$&\n$1public static final int ColorStateListItem_android_lStar=$2;}' {} +
echo "aapt: R.java for $APP_PACKAGE${extra:+:$extra}; $(( ${#res_args[@]} / 2 )) AAR res dirs; $OUT/resources.ap_"
