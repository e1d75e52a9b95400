#!/usr/bin/env python3
"""Packages src/main/res with aapt into <build dir>/resources.ap_.

The first commit's R.java stays the R that is compiled, so every resource that res/ defines and R.java names is
pinned to R.java's id through a generated values/public.xml in <build dir>/ids; aapt numbers the others.
The android-crop AAR's res/ (copied into <build dir>/aar/main by the pom) is packaged too, and aapt writes that
library's own R class (same ids) into <build dir>/generated-sources/aar-r, a source root; the app's R stays R.java.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(root, "src/main/res")
out = sys.argv[1] if len(sys.argv) > 1 else os.path.join(root, "target")
ids_dir = os.path.join(out, "ids")
lib_res = os.path.join(out, "aar", "crop", "res")
gen_dir = os.path.join(out, "generated-sources", "aar-r")
shutil.rmtree(lib_res, ignore_errors=True)
for aar in glob.glob(os.path.join(out, "aar", "main", "android-crop-*.aar")):
    with zipfile.ZipFile(aar) as z:
        z.extractall(os.path.dirname(lib_res), [n for n in z.namelist() if n.startswith("res/")])

r_ids = {}
kind = None
for line in open(os.path.join(root, "src/main/java/com/brarolio/colorfill/R.java"), encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int (\w+) = (\d+);", line)
    if m and kind != "styleable":
        r_ids[(kind, m.group(1))] = int(m.group(2))

defined = {}
for path in glob.glob(os.path.join(res, "*", "*")) + glob.glob(os.path.join(lib_res, "*", "*")):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    text = open(path, encoding="utf-8", errors="replace").read() if path.endswith(".xml") else ""
    if folder == "values":
        for tag, name in re.findall(r'<(string|color|dimen|style|attr|integer|bool|array|string-array|integer-array|drawable|declare-styleable)\s[^>]*?name="([^"]+)"', text):
            tag = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
            if tag != "declare-styleable":
                defined[(tag, name.replace(".", "_"))] = name
        for name in re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text) + re.findall(r'<item\s+name="([^"]+)"\s+type="id"', text):
            defined[("id", name)] = name
    else:
        name = os.path.basename(path).split(".")[0]
        defined[(folder, name)] = name
    for name in re.findall(r'<enum\s+name="(\w+)"', text) + re.findall(r'@\+id/(\w+)', text):
        defined[("id", name)] = name

lines = []
for key, name in sorted(defined.items()):
    if key in r_ids:
        if key[0] == "id":
            lines.append('  <item type="id" name="%s"/>' % name)
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (key[0], name, r_ids[key]))
os.makedirs(os.path.join(ids_dir, "values"), exist_ok=True)
with open(os.path.join(ids_dir, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % "\n".join(lines))

shutil.rmtree(gen_dir, ignore_errors=True)
os.makedirs(gen_dir)
lib = ["-S", lib_res, "-J", gen_dir, "-m", "--extra-packages", "com.soundcloud.android.crop"] if os.path.isdir(lib_res) else []
rc = subprocess.call(["aapt", "package", "-f", "-M", os.path.join(root, "src/main/AndroidManifest.xml"),
                      "-S", ids_dir, "-S", res] + lib + ["--auto-add-overlay", "-A", os.path.join(root, "src/main/assets"),
                      "-I", "/usr/share/android-framework-res/framework-res.apk",
                      "-F", os.path.join(out, "resources.ap_")])
# Only the library's R is compiled from here; the app's R is R.java.
for path in glob.glob(os.path.join(gen_dir, "**", "*.java"), recursive=True):
    if path != os.path.join(gen_dir, "com/soundcloud/android/crop/R.java"):
        os.remove(path)
sys.exit(rc)
