# Stand-in for the school's server: the notice board (latestnoticetest) and the push token.
from school import DB, call, day, find, of, visible

ALL_TAB = {"teacher", "student", "other", "reminder"}  # what the notice board's "all" tab shows


@call("latestnoticetest")
def latestnoticetest(req):
    """The user's notices of one type ("all" for the general ones), newest first: a JSON array."""
    u, kind = of(req), req.form.get("type", "all")
    if not u:
        return []
    notices = [n for n in DB["notices"] if visible(n, u) and (n["type"] in ALL_TAB if kind == "all" else n["type"] == kind)]
    notices.sort(key=lambda n: (n["date"], int(n["noticeID"])), reverse=True)
    out = []
    for n in notices:
        branch = find("branches", "branchID", n["branchID"])
        cls = find("classes", "class_id", n["for"])
        out.append({"noticeID": n["noticeID"], "title": n["title"], "notice": n["notice"], "image": "",
                    "noticefor": cls["name"] if cls else n["for"], "noticetype": n["type"],
                    "branchname": branch["name"] if branch else "null", "sendername": n["sender"],
                    "startdate": day(n["date"]).strftime("%d %b , %Y"), "insert_date": n["date"],
                    "download": n["file"], "videolink": n["videolink"], "submission": n["submission"]})
    return out


@call("devicetoken")
def devicetoken(req):
    """Keeps the push token of each user (AppData.sendTokenToServer)."""
    u = of(req)
    if not u or not req.form.get("token"):
        return {"error": True, "message": "Token and a known user are needed"}
    DB.setdefault("tokens", {})["%s/%s" % (u["role"], u["userID"])] = req.form["token"]
    return {"error": False, "message": "Token saved"}
