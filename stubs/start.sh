#!/bin/sh
# Starts the local stand-ins, for local runs and tests: the stand-in for the app's backend
# (http://127.0.0.1:18080/) and the stand-in for an IPTV provider (http://127.0.0.1:18081/,
# user demo, password demo). It first makes the provider's video clips with ffmpeg when they are
# missing (target/stub-clips), then compiles stubs/ with Maven and runs both servers.
#
#   stubs/start.sh [--background] [--backend-port=N] [--provider-port=N]   start (foreground by default)
#   stubs/start.sh stop                                                      stop a background start
set -eu
cd "$(dirname "$0")/.."
clips=target/stub-clips
pidfile=target/stand-ins.pid

if [ "${1:-}" = stop ]; then
    if [ -f "$pidfile" ]; then kill "$(cat "$pidfile")" 2>/dev/null || true; rm -f "$pidfile"; fi
    exit 0
fi
background=no
if [ "${1:-}" = --background ]; then background=yes; shift; fi

# Ten seconds of test pattern with a tone at 320x180: MPEG-TS for live channels, MP4 for the rest.
make_clip() {
    ffmpeg -v error -y -f lavfi -i testsrc=size=320x180:rate=25 -f lavfi -i sine=frequency=440 -t 10 \
        -c:v libx264 -preset veryfast -pix_fmt yuv420p -c:a aac -b:a 64k "$@"
}
if [ ! -s "$clips/live.ts" ] || [ ! -s "$clips/vod.mp4" ]; then
    command -v ffmpeg >/dev/null || { echo "start.sh: ffmpeg is needed (apt-get install ffmpeg)" >&2; exit 1; }
    mkdir -p "$clips"
    make_clip "$clips/live.ts"
    make_clip -movflags +faststart "$clips/vod.mp4"
fi

# Only stubs/ is compiled (the stand-ins use no class of the program), with the program's class path.
mkdir -p target
printf '%s\n' '001_viplayer/**' '002_desktop/**' '003_desktop/**' > target/stand-ins.excludes
mvn -q -B compile dependency:build-classpath -Dbuild.excludes="$PWD/target/stand-ins.excludes" \
    -Dmdep.outputFile=target/stand-ins.classpath
classpath="target/classes:$(cat target/stand-ins.classpath)"
main=com.zalledor.viplayer.stubs.StandInsKt

if [ $background = no ]; then
    exec java -cp "$classpath" $main "$@"
fi
nohup java -cp "$classpath" $main "$@" > target/stand-ins.log 2>&1 &
echo $! > "$pidfile"
for _ in $(seq 1 60); do
    if grep -q "Provider stand-in" target/stand-ins.log; then cat target/stand-ins.log; exit 0; fi
    kill -0 "$(cat "$pidfile")" 2>/dev/null || break
    sleep 1
done
cat target/stand-ins.log >&2
echo "start.sh: the stand-ins did not start" >&2
exit 1
