local firebase = require "plugin.firebase"

firebase.init()
firebase.logEvent("ui", "tap", "play button", "1")
firebase.logScreen("menu")

-- No value: a Lua error, and nothing logged.
print(pcall(firebase.logEvent, "ui", "tap", "play button"))
