// Runs in generate-sources (gmavenplus). The Android parts that Maven has no plug-in for:
// 1. unpacks each AAR under target/aars and puts its classes.jar on every classpath;
// 2. runs Debian's aapt v1: target/resources.ap_ and the R classes of the app and each library;
// 3. stages src/main/java less the files named in leave-out.txt as the compile source root;
// 4. writes com/android/tools/test_config.properties, through which Robolectric finds the app.
import groovy.io.FileType
import java.nio.file.Files
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def root = project.basedir
def target = new File(project.build.directory)
def manifest = new File(root, 'src/main/AndroidManifest.xml')
def frameworkRes = project.properties['framework.res']

// 1. AARs
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.extension = 'aar'
def resDirs = []
def packages = []
def newest = 0L
project.artifacts.findAll { it.type == 'aar' }.each { artifact ->
    def dir = new File(target, "aars/${artifact.groupId}/${artifact.artifactId}-${artifact.version}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists()) {
        def zip = new ZipFile(artifact.file)
        zip.entries().findAll { !it.directory }.each { entry ->
            def out = new File(dir, entry.name)
            out.parentFile.mkdirs()
            out.bytes = zip.getInputStream(entry).bytes
        }
        zip.close()
        // aapt v1 reads <item type="id" name="x"/> but not <id name="x"/>
        def resources = new File(dir, 'res')
        if (resources.directory) resources.eachFileRecurse(FileType.FILES) { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                def text = f.text
                def fixed = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                if (fixed != text) f.text = fixed
            }
        }
        stamp.text = artifact.file.path
    }
    newest = Math.max(newest, stamp.lastModified())
    artifact.file = new File(dir, 'classes.jar')
    artifact.artifactHandler = handler
    def res = new File(dir, 'res')
    if (res.directory && res.list().length > 0) resDirs << res
    def rTxt = new File(dir, 'R.txt')
    if (rTxt.exists() && rTxt.length() > 0) {
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
}

// 2. aapt
def appRes = new File(root, 'src/main/res')
def assets = new File(root, 'src/main/assets')
def generated = new File(target, 'generated-sources/r')
def resourceApk = new File(target, 'resources.ap_')
[manifest, appRes, assets].findAll { it.exists() }.each { f ->
    newest = Math.max(newest, f.lastModified())
    if (f.directory) f.eachFileRecurse { newest = Math.max(newest, it.lastModified()) }
}
if (!resourceApk.exists() || resourceApk.lastModified() < newest) {
    generated.deleteDir()
    generated.mkdirs()
    def command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
                   '-I', frameworkRes, '-J', generated.path, '-F', resourceApk.path]
    if (appRes.exists()) command += ['-S', appRes.path]
    resDirs.each { command += ['-S', it.path] }
    if (assets.exists()) command += ['-A', assets.path]
    command += ['--extra-packages', packages.unique().join(':')]
    def process = command.execute()
    def output = new StringBuilder()
    process.consumeProcessOutput(output, output)
    if (process.waitFor() != 0) {
        throw new IllegalStateException("aapt failed:\n" + output)
    }
}
project.addCompileSourceRoot(generated.path)

// 3. Sources less leave-out.txt ("path  # reason", one a line)
def leaveOut = new File(root, 'leave-out.txt').readLines()
        .collect { it.replaceAll(/#.*/, '').trim() }.findAll { it } as Set
def sources = new File(root, 'src/main/java')
def staged = new File(target, 'staged-src')
staged.deleteDir()
sources.eachFileRecurse(FileType.FILES) { f ->
    def relative = root.toPath().relativize(f.toPath()).toString()
    if (relative in leaveOut) return
    def link = new File(staged, sources.toPath().relativize(f.toPath()).toString())
    link.parentFile.mkdirs()
    Files.createSymbolicLink(link.toPath(), f.toPath())
}
project.compileSourceRoots.remove(sources.path)
project.addCompileSourceRoot(staged.path)
project.addCompileSourceRoot(new File(root, 'stubs').path)

// 4. Robolectric's view of the app
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.path}
android_resource_apk=${resourceApk.path}
android_custom_package=valnotia.studios.papanam
"""

// The resolved test classpath, for running the compilers or a launcher by hand
new File(target, 'classpath.txt').text = project.testClasspathElements.join(File.pathSeparator)
