#!/usr/bin/env bash
# Compile-checks the given sources against the whole tree, in a build folder of one's own:
#   tools/check.sh NAME File.java...   (first: mvn -q -DbuildDir=target-NAME initialize generate-sources
#                                        dependency:build-classpath -Dmdep.outputFile=target-NAME/cp.txt)
# Referenced classes are taken from src/main/java, stubs/android and the generated R; their errors show too.
set -uo pipefail
B=target-$1; shift
rm -rf "$B/chk"; mkdir -p "$B/chk"
javac -d "$B/chk" -cp "$(cat "$B/cp.txt")" -sourcepath "src/main/java:stubs/android:$B/generated-sources/r" \
  -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 2000 -implicit:none "$@"
