#!/usr/bin/env bash
# Makes the tests' PATH (target/test-path): every command of this machine but su. The splash's
# root check runs "su"; a test JVM where it can't run stands for an unrooted phone, and a test
# that puts an su there stands for a rooted one. python3 is the one the build runs with.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/test-path
mkdir -p target/test-path
for dir in /usr/local/bin /usr/bin /bin; do
  for command in "$dir"/*; do
    name=${command##*/}
    [ "$name" = su ] || [ -e "target/test-path/$name" ] || ln -s "$command" "target/test-path/$name"
  done
done
ln -sf "$(python3 -c 'import sys; print(sys.executable)')" target/test-path/python3
