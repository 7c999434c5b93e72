#!/usr/bin/env bash
# Builds and runs every test on a clean checkout: installs Debian's aapt and framework-res when
# they are missing, then runs Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  apt-get install -y -qq aapt android-framework-res
fi
mvn -B clean test "$@"
