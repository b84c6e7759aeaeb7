#!/usr/bin/env bash
# Run by Maven (generate-sources). Makes what Maven alone can't:
#  1. target/app-sources: src/main/java less the files that README.md keeps out of the build;
#  2. the AARs' classes (unpacked by maven-dependency-plugin into target/aar) in target/classes;
#  3. R.java for the app and every AAR with res, and the resource package that Robolectric reads,
#     made by Debian's aapt against Debian's framework-res.apk;
#  4. test_config.properties, which tells Robolectric where that package and the manifest are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
src=$base/src/main/java

# 1. sources: the list between the kept-out markers of README.md, one "- `path`" a line;
#    a path that ends in / keeps out the whole folder.
out=$target/app-sources
rm -rf "$out"; mkdir -p "$out"
sed -n '/<!-- kept-out:begin -->/,/<!-- kept-out:end -->/p' "$base/README.md" \
  | sed -n 's/^- `\([^`]*\)`.*/\1/p' > "$target/kept-out.txt"
python3 - "$src" "$out" "$target/kept-out.txt" <<'PY'
import os, sys
src, out, listed = sys.argv[1:]
files, dirs = set(), []
for line in open(listed):
    p = line.strip()
    if p.endswith('/'):
        dirs.append(p)
    elif p:
        files.add(p)
for d, _, names in os.walk(src):
    for n in names:
        rel = os.path.relpath(os.path.join(d, n), src)
        if rel in files or any(rel.startswith(x) for x in dirs):
            continue
        dest = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.join(d, n), dest)
PY

# 2. the AARs (copied by maven-dependency-plugin into target/aar): each unpacked into a folder,
#    its classes into target/classes
mkdir -p "$target/classes"
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  [ "$dir/.unpacked" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  if [ -f "$dir/classes.jar" ]; then
    (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' 2>/dev/null && unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null) || true
  fi
  touch "$dir/.unpacked"
done

# 3. resources: the app's res, each AAR's res as an overlay
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
args=() packages=()
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  # aapt v1 rejects <id name="x"/> in values files
  grep -rlE '<id name=' "$dir/res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'  || true
  args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"

# 4. Robolectric's view of the app. Robolectric creates every receiver of the manifest before Application.onCreate
# (Android creates one when its broadcast comes, after it); the app's receivers inject from the graph that the
# Application builds, so Robolectric reads a copy of the manifest without them. A test that sends them a broadcast
# registers the receiver itself.
mkdir -p "$target/test-classes/com/android/tools"
perl -0pe 's{\s*<receiver\b[^>]*/>}{}gs; s{\s*<receiver\b.*?</receiver>}{}gs' \
  "$base/src/main/AndroidManifest.xml" > "$target/robolectric-manifest.xml"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/robolectric-manifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.solvezo.empark
PROPS
