#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): joins the unpacked AARs to the build.

1. Each library (target/aar/<lib>.aar, copied there by Maven) is unpacked, and its classes.jar
   (and libs/*.jar) into target/classes, so that the compiler and the tests see them;
   androidx.test goes to target/test-classes.
2. Each library's res/ is copied to target/libres/<lib>/res with three textual fixes that
   Debian's aapt (API 29) needs: <id name="x"/> becomes <item type="id" name="x"/>, "@id/
   becomes "@+id/ in layouts, and format="..." is dropped from <attr name="android:..."> in
   declare-styleable.
3. aapt compiles the app's res with every library's res into the app's R class and the
   resource apk target/app.ap_; each library package gets an R joined to the app's
   (target/generated-sources/r).
4. target/test-classes/com/android/tools/test_config.properties points Robolectric at them.

Usage: resources.py <project dir> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile

base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, "target")
aars = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
libres = os.path.join(target, "libres")
gen = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "app.ap_")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
res = os.path.join(base, "src", "main", "res")
assets = os.path.join(base, "src", "main", "assets")
TEST_ONLY = ("androidx.test.",)


def unpack_jar(jar, into):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith(".class"):
                z.extract(entry, into)


def fix_res(src, dst):
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    for folder, _, files in os.walk(dst):
        layout = os.path.basename(folder).startswith("layout")
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(folder, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = re.sub(r"<id\s+name=", "<item type=\"id\" name=", text)
            if layout:
                new = new.replace("\"@id/", "\"@+id/")
            new = re.sub(r"<attr\s[^>]*name=\"android:[^>]*>",
                         lambda m: re.sub(r"\s+format=\"[^\"]*\"", "", m.group(0)), new)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


packages = []
res_dirs = []
for aar in sorted(f for f in os.listdir(aars) if f.endswith(".aar")):
    lib = aar[:-len(".aar")]
    folder = os.path.join(aars, lib)
    stamp = os.path.join(folder, ".joined")
    into = test_classes if lib.startswith(TEST_ONLY) else classes
    if not os.path.exists(stamp) or not os.path.isdir(into):
        shutil.rmtree(folder, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            z.extractall(folder)
        os.makedirs(into, exist_ok=True)
        jars = [os.path.join(folder, "classes.jar")]
        libs = os.path.join(folder, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                unpack_jar(jar, into)
        if os.path.isdir(os.path.join(folder, "res")):
            fix_res(os.path.join(folder, "res"), os.path.join(libres, lib, "res"))
        open(stamp, "w").close()
    if lib.startswith(TEST_ONLY):
        continue
    if os.path.isdir(os.path.join(libres, lib, "res")):
        res_dirs.append(os.path.join(libres, lib, "res"))
    rtxt = os.path.join(folder, "R.txt")
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r"package=\"([^\"]+)\"", f.read()).group(1))

# Debian's aapt writes one R.java, flat, for the manifest's package. Each library package gets
# an R whose inner classes extend the app's, so its compiled code finds the same ids.
raw = os.path.join(target, "aapt-r")
os.makedirs(raw, exist_ok=True)
command = ["aapt", "package", "-f", "--auto-add-overlay", "-M", manifest, "-S", res]
for folder in res_dirs:
    command += ["-S", folder]
if os.path.isdir(assets):
    command += ["-A", assets]
command += ["-I", framework, "-J", raw, "-F", apk]
if subprocess.run(command).returncode:
    sys.exit("aapt failed")
with open(os.path.join(raw, "R.java"), encoding="utf-8") as f:
    r_java = f.read().replace("public static final class", "public static class")
app_package = re.search(r"^package ([\w.]+);", r_java, re.M).group(1)
inner = re.findall(r"public static class (\w+) \{", r_java)


def write_r(package, text):
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write(text)


shutil.rmtree(gen, ignore_errors=True)
write_r(app_package, r_java)
for package in sorted(set(packages) - {app_package}):
    body = "".join("    public static final class %s extends %s.R.%s {}\n" % (n, app_package, n)
                   for n in inner)
    write_r(package, "package %s;\n\npublic final class R {\n%s}\n" % (package, body))

config = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_merged_assets=%s\n" % assets)
    f.write("android_resource_apk=%s\n" % apk)
    f.write("android_custom_package=com.branelin.huaxu\n")
