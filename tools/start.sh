#!/usr/bin/env bash
# The start command: builds, then starts the app under Robolectric as a tap on its launcher icon
# does, follows the splash and onboarding to the main screen, prints each screen and the main
# screen's visible texts, and saves target/screenshots/main.png (the first start test).
exec bash "$(dirname "$0")/test.sh" -Dtest='StartTest#firstStartReachesTheMainScreenAndWritesDefaultsOnce'
