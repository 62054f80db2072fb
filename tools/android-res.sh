#!/usr/bin/env bash
# The Android part of the Maven build (run by maven-antrun-plugin in generate-sources):
#  1. unpacks every AAR that maven-dependency-plugin copied to AAR_DIR/{compile,test}/ and puts its
#     classes.jar (and libs/*.jar) into target/classes or target/test-classes, where javac, kotlinc
#     and surefire find them (Maven itself puts no AAR on a class path);
#  2. compiles the app's resources plus every main AAR's resources with aapt2 (Debian package "aapt"):
#       OUT_DIR/resources.apk  binary manifest + resources.arsc + res/ (+ assets): what Robolectric loads
#       GEN_DIR/**/R.java      R for the app package and for every AAR package (library classes use them)
#  3. (see below) R for each AAR package from its R.txt
# Usage: android-res.sh FRAMEWORK_RES_APK AAR_DIR CLASSES_DIR TEST_CLASSES_DIR MANIFEST RES_DIR ASSETS_DIR OUT_DIR GEN_DIR
set -euo pipefail
FRAMEWORK=$1 AARS=$2 CLASSES=$3 TEST_CLASSES=$4 MANIFEST=$5 RES=$6 ASSETS=$7 OUT=$8 GEN=$9

for tool in aapt2 unzip; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: $tool not found: apt-get install -y aapt unzip" >&2; exit 1; }
done

# 1. AARs -> class directories
unpack_aars() { # scope-dir classes-dir
  local aar dir
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -q -o "$jar" -d "$2"   # META-INF too: kotlinc needs the *.kotlin_module files
      fi
    done
  done
}
unpack_aars "$AARS/compile" "$CLASSES"
unpack_aars "$AARS/test" "$TEST_CLASSES"

# 2. resources
rm -rf "$OUT/flat" "$GEN"
mkdir -p "$OUT/flat" "$GEN"
overlays=()   # library resources go in as overlays; the app's own come last and win
for aar in "$AARS"/compile/*.aar; do
  dir=${aar%.aar}
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$OUT/flat/$name.flata"
    overlays+=(-R "$OUT/flat/$name.flata")
  fi
done
aapt2 compile --dir "$RES" -o "$OUT/flat/app.flata"

assets=()
[ -d "$ASSETS" ] && assets=(-A "$ASSETS")

# aapt2 warns about the newer framework table ("Unknown chunk type '200'") and about library
# strings that exist only in translations: harmless, filtered; errors stay visible. The manifest's <queries> (API 30)
# is newer than Debian's aapt2 (Android 10): --warn-manifest-validation lets it through as written.
aapt2 link -o "$OUT/resources.apk" \
  -I "$FRAMEWORK" \
  --manifest "$MANIFEST" --warn-manifest-validation \
  "${assets[@]}" \
  "${overlays[@]}" -R "$OUT/flat/app.flata" --auto-add-overlay \
  --java "$GEN" \
  --output-text-symbols "$OUT/R.txt" \
  2>&1 | { grep -v -e '^warn: ' -e "Unknown chunk type '200'" >&2 || true; }
[ "${PIPESTATUS[0]}" -eq 0 ] || { echo "android-res.sh: aapt2 link failed" >&2; exit 1; }

# 3. R for every AAR package, as AGP does it: the symbols the AAR lists in its R.txt, with the IDs
#    the app was linked with ($OUT/R.txt). (aapt2 --extra-packages would give every package all
#    ~6000 symbols: 100 MB of R.java and +10 s of javac.)
gen_library_r() { # package aar-R.txt
  local dest="$GEN/${1//.//}/R.java"
  [ -f "$dest" ] && return 0            # two AARs with one package: the first one's R.txt wins
  mkdir -p "$(dirname "$dest")"
  awk -v pkg="$1" '
    NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; kind[$2 " " $3] = $1; next }
    { k = $2 " " $3; if (!(k in val) || seen[k]++) next
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " kind[k] " " $3 " = " val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n  private R() {}\n", pkg
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", order[i], order[i], body[order[i]]
          print "}" }' "$OUT/R.txt" "$2" > "$dest"
}
for aar in "$AARS"/compile/*.aar; do
  dir=${aar%.aar}
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then
    gen_library_r "$pkg" "$dir/R.txt"
  fi
done

echo "android-res.sh: $(( ${#overlays[@]} / 2 )) AAR resource sets + app -> $OUT/resources.apk; R.java for $(find "$GEN" -name R.java | wc -l) packages"
