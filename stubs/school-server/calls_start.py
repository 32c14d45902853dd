# Stand-in for the school's server: the calls of the app's start, the guest's front page and the
# homes' shortcut menus.
from datetime import date, timedelta

from school import DB, call, day, of, url, visible

NOTICE_TYPES = {"homework", "classwork", "dailynotes", "studymaterial"}


@call("checkupdate")
def checkupdate(req):
    app = DB["app"]
    answer = {"error": False, "appversion": app["appversion"], "packageName": req.form.get("packageName", ""),
              "splashscreen": url(req, app["splashscreen"]), "loginbackground": url(req, app["loginbackground"]),
              "title": app["title"], "primarycolor": app["primarycolor"], "secondarycolor": app["secondarycolor"],
              "insert_date": app["insert_date"], "modified_date": app["modified_date"],
              "featureID": app["featureID"], "newfeatures": app["newfeatures"]}
    for i, banner in enumerate(app["banners"]):
        answer["banner%d" % (i + 1)] = url(req, banner)
    return answer


@call("forntend")
def forntend(req):
    f = DB["frontpage"]
    answer = {"error": False, "website": req.base + "web/"}
    for key in ("message", "support_call", "popup_data", "content1", "content2", "enable_front"):
        answer[key] = f[key]
    answer["enable_front"] = f["enable_front_by_package"].get(req.form.get("packageName", ""), f["enable_front"])
    for key in ("video1", "video1_preview", "video2", "video2_preview", "popup_image"):
        answer[key] = url(req, f[key])
    for i, banner in enumerate(f["banners"]):
        answer["banner%d" % i] = url(req, banner)
    return answer


@call("actual_baseurl")
def actual_baseurl(req):
    return {"error": False, "basepath": req.base + "web/", "support_contact": DB["institute"]["support_contact"]}


@call("setbaseurl")
def setbaseurl(req):
    site = req.base.rstrip("/")
    return {"error": False, "primary": site, "baseUrl": site, "backupUrl": site}


def unread(u, kinds, inside):
    """The notices of the last week for u whose type is (inside) or is not (not inside) in kinds."""
    week = date.today() - timedelta(days=7)
    return str(sum(1 for n in DB["notices"] if visible(n, u) and (n["type"] in kinds) == inside and day(n["date"]) >= week))


@call("shortcutmenu")
def shortcutmenu(req):
    """The guest's front-page shortcuts (absolute addresses) or the user's, with unread counts."""
    if not req.form.get("userID"):
        menus = [{"title": m["title"], "image": url(req, m["image"]), "url": url(req, m["url"])} for m in DB["menus"]["front"]]
        return {"error": False, "menus": menus, "unread_homework": "0", "unread_notice": "0"}
    u = of(req)
    if not u:
        return {"error": True, "message": "Unknown user", "menus": [], "unread_homework": "0", "unread_notice": "0"}
    return {"error": False, "menus": DB["menus"][u["role"]],
            "unread_homework": unread(u, NOTICE_TYPES, True), "unread_notice": unread(u, NOTICE_TYPES, False)}
