#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) once maven-dependency-plugin has copied the
# AARs to target/aar/<scope>/ (compile, runtime, test). Needs aapt, unzip, awk.
#  1. unzips each AAR; its classes.jar (and libs/*.jar) go to target/classes (test AARs: target/test-classes)
#  2. aapt links src/main/res with every AAR's res against framework-res.apk: the app's R.java,
#     target/R.txt and target/resources.ap_; then one R.java per library package, with the symbols of its R.txt
#  3. com/android/tools/test_config.properties tells Robolectric where the resources and the manifest are
set -euo pipefail
cd "$(dirname "$0")/target"
MANIFEST=../src/main/AndroidManifest.xml
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
res=()
rm -rf r-txt && mkdir -p r-txt generated-sources/r test-classes/com/android/tools
for f in aar/*/*.aar; do
  d=${f%.aar}; out=classes; [[ $f == aar/test/* ]] && out=test-classes
  rm -rf "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi; done
  [ $out = classes ] || continue
  # the support library's resources clash with AndroidX's (same attrs, other formats): its code reads
  # the AndroidX ones through its R class below
  if [ -d "$d/res" ] && [[ $d != */com.android.support.* && $d != */android.arch.* ]]; then
    # aapt v1 lacks some aapt2-era forms: <id name=..>, format= on android: attrs, and android:lStar (API 31;
    # framework-res.apk is API 29), which becomes a local attr so that R.styleable.*_android_lStar exists
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then cat "$d/R.txt" >> "r-txt/$(pkg "$d/AndroidManifest.xml")"; fi
done
aapt package -f -m --auto-add-overlay -M $MANIFEST \
  --extra-packages com.obrilor.sdk.account:com.rendalor.cn.player.exo:com.rendalor.cn.player.tencent -S ../src/main/res "${res[@]}" \
  $([ -d ../src/main/assets ] && echo -A ../src/main/assets) -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r --output-text-symbols . -F resources.ap_
for f in r-txt/*; do   # library code reads its own R.<type>.<name> fields: give them the app's ids
  p=${f#r-txt/}; java=generated-sources/r/${p//.//}/R.java; mkdir -p "${java%/R.java}"
  sort -u -k2,3 "$f" | awk -v pkg="$p" '
    NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    FNR == 1 { print "package " pkg ";\npublic final class R {" }
    ($2 " " $3) in val { if ($2 != t) { if (t) print "  }"; t = $2; print "  public static final class " t " {" }
                          print "    public static final " $1 " " $3 " = " val[$2 " " $3] ";" }
    END { if (t) print "  }"; print "}" }' R.txt - > "$java"
done
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(readlink -f $MANIFEST)
android_custom_package=$(pkg $MANIFEST)
EOF
