#!/bin/sh
# Starts the local stand-ins, for local runs and tests: the stand-in for the app's backend
# (http://127.0.0.1:18080/) and the stand-in for an IPTV provider (http://127.0.0.1:18081/,
# user demo, password demo). It first makes the provider's video clips with ffmpeg when they are
# missing (target/stub-clips), then compiles stubs/ with Maven and runs both servers.
#
#   stubs/start.sh [--background] [--backend-port=N] [--provider-port=N]   start (foreground by default)
#   stubs/start.sh app [port options]                                        start both in the background, then the program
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
app=no
if [ "${1:-}" = --background ]; then background=yes; shift; fi
if [ "${1:-}" = app ]; then background=yes; app=yes; shift; fi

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

# The program is compiled with its class path written out; the stand-ins run from the same build.
mkdir -p target
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/stand-ins.classpath
classpath="target/classes:$(cat target/stand-ins.classpath)"
main=com.zalledor.viplayer.stubs.StandInsKt

if [ $background = no ]; then
    exec java -cp "$classpath" $main "$@"
fi
nohup java -cp "$classpath" $main "$@" > target/stand-ins.log 2>&1 &
echo $! > "$pidfile"
for _ in $(seq 1 60); do
    if grep -q "Provider stand-in" target/stand-ins.log; then
        cat target/stand-ins.log
        [ $app = yes ] || exit 0
        # The program, pointed at the backend stand-in (the provider is the URL a profile names).
        backend=$(sed -n 's|^Backend stand-in: *\(http[^ ]*\).*|\1|p' target/stand-ins.log)
        exec java -Dviplayer.backend.url="$backend" -cp "$classpath" com.zalledor.viplayer.desktop.MainKt
    fi
    kill -0 "$(cat "$pidfile")" 2>/dev/null || break
    sleep 1
done
cat target/stand-ins.log >&2
echo "start.sh: the stand-ins did not start" >&2
exit 1
