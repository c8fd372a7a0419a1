#!/usr/bin/env python3
"""Maven build step: Maven has no archiver for Android .aar files, so this unpacks them.

Each AAR's classes.jar and libs/*.jar go into target/classes (test-only AARs into
target/test-classes); Debian's aapt then packs the app's resources with every AAR's resources
into target/resources.ap_ and writes the libraries' R classes (the app keeps its own R.java),
and Robolectric is told where the manifest and the resource package are.
Usage: android_resources.py <basedir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = sys.argv[1]
target = os.path.join(base, "target")
work = os.path.join(target, "aar-unpacked")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"
shutil.rmtree(work, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)

# Framework attributes newer than Debian's aapt (API 29) knows.
known = set(re.findall(r"attr/(\w+)", subprocess.run(
    ["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout))

res_dirs, packages = [], []
for kind, out in (("main", "classes"), ("test", "test-classes")):
    for aar in sorted(glob.glob(os.path.join(target, "aar", kind, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            z.extractall(os.path.join(work, name))
        root = os.path.join(work, name)
        for jar in [os.path.join(root, "classes.jar")] + glob.glob(os.path.join(root, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(os.path.join(target, out), [n for n in z.namelist() if n != "META-INF/MANIFEST.MF"])
        res = os.path.join(root, "res")
        if kind == "main" and os.path.isdir(res) and os.listdir(res):
            for xml in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
                with open(xml, encoding="utf-8") as f:
                    text = f.read()
                fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                fixed = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else "", fixed)
                fixed = re.sub(r'<item name="android:(\w+)">[^<]*</item>|<attr name="android:(\w+)"\s*/>',
                               lambda m: m.group(0) if (m.group(1) or m.group(2)) in known else "", fixed)
                if fixed != text:
                    with open(xml, "w", encoding="utf-8") as f:
                        f.write(fixed)
            res_dirs.append(res)
        manifest = os.path.join(root, "AndroidManifest.xml")
        if kind == "main" and os.path.exists(manifest):
            packages.append(re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1))

manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", framework,
       "-F", os.path.join(target, "resources.ap_"), "-J", gen, "-S", os.path.join(base, "src", "main", "res")]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
if subprocess.run(cmd).returncode:
    sys.exit("aapt failed")
# The app's own R.java stays the one in src/main/java.
shutil.rmtree(os.path.join(gen, "com", "fenravan", "streamnexus"), ignore_errors=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={os.path.join(target, 'resources.ap_')}\n"
            "android_custom_package=com.fenravan.streamnexus\n")
