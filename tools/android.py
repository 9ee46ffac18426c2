#!/usr/bin/env python3
"""Build step that Maven runs at generate-sources (see pom.xml).

1. Copies src/main/java to target/build-src, leaving out the files that build-excludes.txt lists
   (glob patterns relative to src/main/java; the README says why each is left out).
2. Unpacks every AAR that Maven copied to target/aar: its classes.jar into target/classes, its res/
   into target/aar-res/<name>, rewritten for aapt v1 (<id name> items, formats on android: attrs in
   styleables, "@id/" references in layouts).
3. Runs aapt: R.java for the app and each library package into target/generated-sources/r, and the
   resource package target/app.ap_ that Robolectric loads. aapt v1 knows no res/navigation, so the
   navigation graphs live in res/xml and R.navigation names them there; BuildConfig comes from the
   manifest.
"""
import fnmatch, glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(base, 'target')
java = os.path.join(base, 'src/main/java')
framework = '/usr/share/android-framework-res/framework-res.apk'


def copy_sources():
    patterns = []
    excludes = os.environ.get('BUILD_EXCLUDES', os.path.join(base, 'build-excludes.txt'))
    if os.path.exists(excludes):
        patterns = [l.strip() for l in open(excludes) if l.strip() and not l.startswith('#')]
    out = os.path.join(target, 'build-src')
    kept = set()
    for root, _, files in os.walk(java):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), java)
            if any(fnmatch.fnmatch(rel, p) for p in patterns):
                continue
            kept.add(rel)
            dst = os.path.join(out, rel)
            src = os.path.join(root, f)
            if not os.path.exists(dst) or os.path.getmtime(dst) != os.path.getmtime(src):
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(src, dst)
    for root, _, files in os.walk(out):
        for f in files:
            path = os.path.join(root, f)
            if os.path.relpath(path, out) not in kept:
                os.remove(path)


def rewrite_res(res):
    for path in glob.glob(os.path.join(res, 'values*/*.xml')):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]+")', r'\1\2', new)
        new = re.sub(r'(<attr\b[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"', r'\1', new)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
    for path in glob.glob(os.path.join(res, 'layout*/*.xml')):
        text = open(path, encoding='utf-8').read()
        new = text.replace('"@id/', '"@+id/')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def unpack_aars():
    packages, res_dirs = [], []
    classes = os.path.join(target, 'classes')
    for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(target, 'aar-res', name)
        with zipfile.ZipFile(aar) as z:
            if not os.path.exists(dest):
                for member in z.namelist():
                    if member.startswith('res/') or member == 'AndroidManifest.xml':
                        z.extract(member, dest)
                if os.path.isdir(os.path.join(dest, 'res')):
                    rewrite_res(os.path.join(dest, 'res'))
                jars = [m for m in z.namelist() if m == 'classes.jar' or re.match(r'libs/.*\.jar$', m)]
                for member in jars:
                    with z.open(member) as jar, zipfile.ZipFile(jar) as inner:
                        for entry in inner.namelist():
                            if not entry.endswith('/') and not entry.startswith('META-INF/MANIFEST'):
                                inner.extract(entry, classes)
        manifest = os.path.join(dest, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if m:
                packages.append(m.group(1))
        res = os.path.join(dest, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
    return packages, res_dirs


def run_aapt(packages, res_dirs):
    r_dir = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(r_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '-J', r_dir,
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(base, 'src/main/res')]
    for res in res_dirs:
        cmd += ['-S', res]
    cmd += ['--auto-add-overlay', '-I', framework, '-F', os.path.join(target, 'app.ap_')]
    extra = sorted(set(packages) - {'com.ixvanex.live'}) + ['com.evdarix.onereader']
    cmd += ['--extra-packages', ':'.join(extra)]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)


def add_navigation_and_build_config():
    xml_dir = os.path.join(base, 'src/main/res/xml')
    graphs = sorted(f[:-4] for f in os.listdir(xml_dir)
                    if f.endswith('.xml') and '<navigation' in open(os.path.join(xml_dir, f), encoding='utf-8').read())
    package_dir = os.path.join(target, 'generated-sources', 'r', 'com', 'ixvanex', 'live')
    r_java = os.path.join(package_dir, 'R.java')
    text = open(r_java, encoding='utf-8').read()
    fields = ''.join('        public static final int %s = R.xml.%s;\n' % (g, g) for g in graphs)
    open(r_java, 'w', encoding='utf-8').write(
        text.rstrip()[:-1] + '    public static final class navigation {\n' + fields + '    }\n}\n')
    manifest = open(os.path.join(base, 'src/main/AndroidManifest.xml'), encoding='utf-8').read()
    version = re.search(r'android:versionName="([^"]+)"', manifest).group(1)
    open(os.path.join(package_dir, 'BuildConfig.java'), 'w', encoding='utf-8').write(
        'package com.ixvanex.live;\n\npublic final class BuildConfig {\n'
        '    public static final String VERSION_NAME = "%s";\n}\n' % version)


copy_sources()
run_aapt(*unpack_aars())
add_navigation_and_build_config()
