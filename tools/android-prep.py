#!/usr/bin/env python3
"""Build pre-step, run by Maven in generate-sources. Maven cannot put Android libraries (AARs) on
a class path, so this walks their POMs, fetches them into ~/.m2, unpacks their classes into
target/classes (the test-only ones into target/test-classes), compiles the app's and the
libraries' resources with Debian's aapt, checks that R.java's ids came out unchanged, compiles
the libraries' R classes and writes the test_config.properties that Robolectric reads."""
import glob, io, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOTS = ["com.google.android.material:material:1.9.0", "androidx.datastore:datastore-preferences:1.0.0",
         "androidx.lifecycle:lifecycle-runtime-ktx:2.6.2", "androidx.databinding:viewbinding:8.9.1"]
TEST_ROOTS = ["androidx.test:monitor:1.8.0", "androidx.test.espresso:espresso-idling-resource:3.7.0"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"
A = "target/android"


def fetch(g, a, v, ext):
    path = f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    if not os.path.exists(path):
        subprocess.run(["mvn", "-q", "-B", "dependency:get", f"-Dartifact={g}:{a}:{v}:{ext}",
                        "-Dtransitive=false"], check=True)
    return path


def newer(v, than):
    key = lambda s: [int(x) if x.isdigit() else -1 for x in re.split(r"[.-]", s)] + [0] * 6
    return than is None or key(v) > key(than)


def walk(roots):
    """Each library the roots need, at the highest version asked for, with its packaging."""
    found, queue = {}, list(roots)
    while queue:
        g, a, v = queue.pop().split(":")
        if not newer(v, found.get((g, a), (None,))[0]):
            continue
        pom = ET.parse(fetch(g, a, v, "pom")).getroot()
        found[g, a] = (v, pom.findtext(NS + "packaging") or "jar")
        for d in pom.findall(f"{NS}dependencies/{NS}dependency"):
            dg, da, dv = (d.findtext(NS + k) for k in ("groupId", "artifactId", "version"))
            if not (dg.startswith("org.jetbrains") or d.findtext(NS + "optional") == "true"
                    or d.findtext(NS + "scope") in ("test", "provided")):
                queue.append(f"{dg}:{da}:{dv.strip('[]')}")
    return found


def unpack(jar, dest):
    names = [n for n in jar.namelist() if not n.endswith(("/", "module-info.class", "MANIFEST.MF"))
             and not n.startswith("META-INF/versions/")]
    jar.extractall(dest, names)


def rewrite(text, macros):
    """What aapt v1 rejects in newer library resources, put in forms it takes."""
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m[1]], text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    return text.replace('="@id/', '="@+id/')


def library(path, name, classes):
    """Unpacks one library's classes; for an AAR, copies its resources and gives its package."""
    if path.endswith(".jar"):
        return unpack(zipfile.ZipFile(path), classes)
    aar = zipfile.ZipFile(path)
    for n in aar.namelist():
        if n == "classes.jar" or n.startswith("libs/") and n.endswith(".jar"):
            unpack(zipfile.ZipFile(io.BytesIO(aar.read(n))), classes)
    res = [n for n in aar.namelist() if n.startswith("res/") and not n.endswith("/")
           and int((re.search(r"-v(\d+)/", n) or [0, 0])[1]) < 31]
    if not res or not aar.read("R.txt").strip():
        return None
    xml = {n: aar.read(n).decode() for n in res if n.endswith(".xml")}
    macros = dict(m for t in xml.values() for m in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t))
    for n in res:
        out = f"{A}/lib-res/{name}/{n}"
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "wb") as f:
            f.write(rewrite(xml[n], macros).encode() if n in xml else aar.read(n))
    return re.search(r'package="([^"]+)"', aar.read("AndroidManifest.xml").decode())[1]


def ids(r_java, pattern):
    """(type, name) -> id of each field in an R.java."""
    found, kind = {}, None
    for line in open(r_java):
        kind = (re.search(r"class (\w+) ", line) or [None, kind])[1]
        m = re.search(pattern, line)
        if m:
            found[kind, m[1]] = int(m[2], 0)
    return found


def main():
    shutil.rmtree(A, ignore_errors=True)
    main_libs = walk(ROOTS)
    test_libs = {k: v for k, v in walk(TEST_ROOTS).items() if k not in main_libs}
    packages, res_dirs = [], []
    for libs, classes in ((main_libs, "target/classes"), (test_libs, "target/test-classes")):
        for (g, a), (v, kind) in sorted(libs.items()):
            package = library(fetch(g, a, v, kind), f"{g}.{a}", classes)
            if package and classes == "target/classes":
                packages.append(package)
                res_dirs += ["-S", f"{A}/lib-res/{g}.{a}/res"]

    # The app's resources, with public.xml made from R.java so that every id keeps its value
    kept = ids("src/main/java/com/lordarex/censorx/R.java", r"int (\w+) = (\d+);")
    shutil.copytree("src/main/res", f"{A}/res")
    with open(f"{A}/res/values/public.xml", "w") as f:
        f.write("<resources>\n")
        for (kind, name), value in kept.items():
            name = name.replace("_", ".") if kind == "style" else name
            f.write(f'<item type="id" name="{name}"/>\n' if kind == "id" else "")
            f.write(f'<public type="{kind}" name="{name}" id="{hex(value)}"/>\n')
        f.write("</resources>\n")
    os.makedirs(f"{A}/gen")
    os.makedirs(f"{A}/assets")
    subprocess.run(["aapt", "package", "-f", "-m", "-J", f"{A}/gen", "-M", "src/main/AndroidManifest.xml",
                    "-S", f"{A}/res", *res_dirs, "--auto-add-overlay", "--extra-packages", ":".join(packages),
                    "-I", FRAMEWORK, "-F", "target/censorx.ap_"], check=True)
    app_r = f"{A}/gen/com/lordarex/censorx/R.java"
    made = ids(app_r, r"int (\w+)=(0x[0-9a-f]+);")
    wrong = [f"{k}.{n}" for (k, n), v in kept.items() if made.get((k, n)) != v]
    if wrong:
        sys.exit("aapt gave these resources other ids than R.java: " + ", ".join(wrong))
    os.remove(app_r)
    subprocess.run(["javac", "-nowarn", "-d", "target/classes", *glob.glob(f"{A}/gen/**/R.java", recursive=True)],
                   check=True)

    config = "target/test-classes/com/android/tools"
    os.makedirs(config, exist_ok=True)
    with open(f"{config}/test_config.properties", "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.abspath('target/censorx.ap_')}\n"
                f"android_merged_assets={os.path.abspath(A + '/assets')}\n"
                "android_custom_package=com.lordarex.censorx\n")


main()
