// Runs at generate-sources (gmavenplus). Maven puts no AAR on a class path, and the app's
// resources need Android's aapt, so this script:
//  1. copies src/main/java and stubs/ into target/filtered-src, less build/excluded.txt;
//  2. unpacks every AAR under target/aar/ and hands its classes.jar (and libs/*.jar) to Maven
//     as a jar, so kotlinc, javac, ajc and surefire all see it;
//  3. runs aapt over src/main/res and the AARs' res/ (R for the app, target/resources.ap_);
//  4. writes an R class for each library package, from its R.txt names and the app's values;
//  5. writes Robolectric's com/android/tools/test_config.properties.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def appPackage = 'com.jalvazo.skateboardboy'

// 1. sources less the exclusion list
def excluded = new File(base, 'build/excluded.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
def filtered = new File(target, 'filtered-src')
ant.delete(dir: filtered, quiet: true)
filtered.mkdirs()
['src/main/java', 'stubs'].each { root ->
    def dir = new File(base, root)
    if (!dir.exists()) return
    ant.copy(todir: filtered, preservelastmodified: true) {
        fileset(dir: dir) {
            include(name: '**/*.java'); include(name: '**/*.kt')
            excluded.findAll { it.startsWith(root + '/') }.each { exclude(name: it.substring(root.length() + 1)) }
        }
    }
}

// 2. AARs
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.extension = 'jar'
jarHandler.language = 'java'
def aarRoot = new File(target, 'aar')
def mainRes = []
def libraries = []
def extra = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, '.done').exists()) {
        ant.delete(dir: dir, quiet: true)
        ant.unzip(src: a.file, dest: dir)
        def res = new File(dir, 'res')
        if (res.exists()) {
            res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
                if (!f.name.endsWith('.xml')) return
                def t = f.getText('UTF-8')
                def o = t
                if (f.parentFile.name.startsWith('values')) {
                    t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    t = t.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
                    t = t.replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"/, '<attr name="$1"')
                } else {
                    t = t.replaceAll(/="@id\//, '="@+id/')
                }
                if (t != o) f.write(t, 'UTF-8')
            }
        }
        new File(dir, '.done').text = ''
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        // an AAR without classes still needs a jar to stand on the class path
        ant.jar(destfile: classes) { fileset(dir: dir, includes: 'AndroidManifest.xml') }
    }
    a.file = classes
    a.artifactHandler = jarHandler
    def libs = new File(dir, 'libs')
    if (libs.exists()) {
        libs.listFiles().findAll { it.name.endsWith('.jar') }.sort().each { j ->
            def x = new DefaultArtifact(a.groupId, a.artifactId + '-' + j.name - '.jar', a.version, a.scope, 'jar', null, jarHandler)
            x.file = j
            extra << x
        }
    }
    if (a.scope in ['compile', 'runtime', 'provided']) {
        def res = new File(dir, 'res')
        if (res.exists() && res.list().length > 0) mainRes << res
        def rtxt = new File(dir, 'R.txt')
        if (rtxt.exists() && rtxt.length() > 0) {
            def pkg = (new File(dir, 'AndroidManifest.xml').getText('UTF-8') =~ /package="([^"]+)"/)[0][1]
            libraries << [pkg, rtxt]
        }
    }
}
if (extra) {
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extra)
    project.artifacts = all
}

// 3. aapt
def rDir = new File(target, 'generated-sources/r')
def symbols = new File(target, 'aapt-symbols')
ant.delete(dir: rDir, quiet: true)
rDir.mkdirs(); symbols.mkdirs()
def cmd = [project.properties['aapt'], 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['framework.res'],
           '-J', rDir.path, '--output-text-symbols', symbols.path,
           '-F', new File(target, 'resources.ap_').path]
def appRes = new File(base, 'src/main/res')
if (appRes.exists()) cmd += ['-S', appRes.path]
mainRes.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
def proc = cmd.execute()
def out = new StringBuffer(), err = new StringBuffer()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) {
    throw new RuntimeException("aapt failed:\n" + err + out)
}

// 4. an R per library package, with the app's values
def values = [:]
new File(symbols, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) values[m[0][2] + '/' + m[0][3]] = [m[0][1], m[0][4]]
}
libraries.groupBy { it[0] }.each { pkg, entries ->
    if (pkg == appPackage) return
    def byType = new TreeMap()
    entries.each { e ->
        e[1].eachLine { line ->
            def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) /
            if (!m) return
            def key = m[0][2] + '/' + m[0][3]
            def v = values[key]
            if (v) byType.computeIfAbsent(m[0][2]) { new TreeMap() }[m[0][3]] = v
        }
    }
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    byType.each { type, fields ->
        sb << "    public static final class ${type} {\n"
        fields.each { name, v ->
            sb << "        public static ${v[0]} ${name} = ${v[0] == 'int[]' ? v[1] : v[1]};\n"
        }
        sb << "    }\n"
    }
    sb << "}\n"
    def f = new File(rDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.text = sb.toString()
}
project.addCompileSourceRoot(rDir.path)

// 5. Robolectric's config
def cfg = new File(target, 'generated-test-resources/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def props = new Properties()
props['android_merged_manifest'] = new File(base, 'src/main/AndroidManifest.xml').path
props['android_resource_apk'] = new File(target, 'resources.ap_').path
props['android_custom_package'] = appPackage
cfg.withWriter { props.store(it, 'written by build/prepare.groovy') }

// the class path, for a quick javac outside Maven
new File(target, 'classpath.txt').text = project.artifacts.findAll { it.artifactHandler.addedToClasspath }*.file*.path.join(':')
