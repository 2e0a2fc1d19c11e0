#!/usr/bin/env bash
# Run by exec-maven-plugin (execution "aapt", phase generate-sources), after
# dependency:copy-dependencies put every AAR (transitive ones too) in
# target/aars/main/<groupId>.<artifactId>.aar (compile scope) and target/aars/test/ (test scope).
# (dependency:unpack-dependencies can't do it: "No such archiver: 'aar'".)
# Env from the pom: TARGET, JAR_TOOL, FRAMEWORK_RES, AAPT.
set -euo pipefail
cd "$(dirname "$0")/../.."          # project basedir
T="$TARGET"
command -v "$AAPT" >/dev/null && [ -f "$FRAMEWORK_RES" ] || {
  echo "need Debian's aapt and framework-res: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# 0) explode each AAR (a zip) into target/aars/{main,test}/<groupId>.<artifactId>/
IDS=""
for a in "$T"/aars/*/*.aar; do
  [ -f "$a" ] || continue
  d="${a%.aar}"
  id=$(stat -c '%s-%Y' "$a")               # re-explode only when the .aar changed
  IDS="$IDS $id"
  if [ "$(cat "$d/.aar-id" 2>/dev/null)" != "$id" ]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && "$JAR_TOOL" xf "$a") && echo "$id" > "$d/.aar-id"
  fi
done

# 1) classes.jar (+ libs/*.jar) of each AAR -> exploded into target/classes (compile-scope AARs)
#    and target/test-classes (test-scope AARs: androidx.test:monitor, espresso-idling-resource),
#    which javac, surefire and exec:java already have on their class paths.
unpack_into() {  # $1 = dir of exploded AARs, $2 = class output dir
  mkdir -p "$2"
  if [ "$(cat "$2/.aar-classes" 2>/dev/null)" = "$IDS" ]; then return 0; fi
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then (cd "$2" && "$JAR_TOOL" xf "$j"); fi
    done
  done
  echo "$IDS" > "$2/.aar-classes"
}
unpack_into "$T/aars/main" "$T/classes"
if [ -d "$T/aars/test" ]; then unpack_into "$T/aars/test" "$T/test-classes"; fi

# 2) aapt: app res first (left-most -S wins), then every AAR's res; R.java for the app
#    and, via --extra-packages, for each AAR's manifest package (android.support.v7.appcompat, ...)
RES_ARGS=(-S src/main/res)
PKGS=()
for d in "$T"/aars/main/*/; do
  if [ -d "${d}res" ]; then RES_ARGS+=(-S "${d}res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)
  if [ -n "$p" ]; then PKGS+=("$p"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
mkdir -p "$T/generated-sources/r" "$T/aapt"
"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${RES_ARGS[@]}" ${ASSETS[@]+"${ASSETS[@]}"} \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/aapt/resources.ap_"
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs, ${#PKGS[@]} R packages -> target/aapt/resources.ap_"
