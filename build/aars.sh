#!/bin/bash
# Unpacks the AARs that Maven copied (target/aar-main, target/aar-test): classes.jar and libs/*.jar
# onto the class path (target/classes, target/test-classes), res/ and the manifest into target/aars/<name>/.
# Also clears the newer resource forms that Debian's aapt (v1) can't read.
set -e
T=${1:-target}
mkdir -p "$T/aars" "$T/classes" "$T/test-classes"
unpack() { # aar, class output
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar)
  dir="$T/aars/$name"
  [ -f "$dir/.done" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qqo "$aar" 'classes.jar' 'libs/*.jar' 'AndroidManifest.xml' 'res/*' 'R.txt' -d "$dir" 2>/dev/null || true
  if [ -d "$dir/res" ]; then
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#="@id/#="@+id/#g'
    find "$dir/res" -path '*values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e \
      's#(<declare-styleable.*?</declare-styleable>)#my $s=$1; $s =~ s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g; $s =~ s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; $s#gse'
  fi
  case "$name" in refresh-layout-kernel*) ;; *)
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$out"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$out"; done ;;
  esac
  touch "$dir/.done"
}
for a in "$T"/aar-main/*.aar; do [ -f "$a" ] && unpack "$a" "$T/classes"; done
for a in "$T"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  [ -f "$T/aar-main/$(basename "$a")" ] && continue
  unpack "$a" "$T/test-classes"
done
exit 0
