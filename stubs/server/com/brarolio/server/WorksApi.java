// Stand-in: part of the replacement for the app's own server, which cannot be had.
package com.brarolio.server;

import com.brarolio.server.ReplacementServer.ApiError;
import com.brarolio.server.ReplacementServer.Req;
import com.brarolio.server.Store.Comment;
import com.brarolio.server.Store.Template;
import com.brarolio.server.Store.User;
import com.brarolio.server.Store.Work;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.brarolio.server.Store.obj;

/**
 * Part of the replacement server (a stand-in for the app's own server): works (lists, detail,
 * upload, delete), likes, collections, comments, reports and the operators' /cms works actions.
 */
final class WorksApi {

	private WorksApi() {
	}

	static final int PAGE = 20;

	static void register(ReplacementServer s) {
		Store st = s.store;
		for (Work w : st.works.values()) {
			Template t = st.template(w.tlId);
			String shape = t == null ? null : t.shape;
			String color = w.color;
			s.files.put("/files/works/" + w.id + ".png", () -> Images.filled(shape, 400, color));
		}
		s.routes.put("/momi/square/getHotWorksList.action", q -> list(st, q, "hotWorksList", hot(st, w -> true)));
		s.routes.put("/momi/square/getNewestWorksList.action", q -> list(st, q, "newestWorksList", newest(st, w -> true)));
		s.routes.put("/momi/square/getFollowingUsersWorksList.action", q -> {
			User me = UserApi.me(st, q);
			return list(st, q, "worksList", newest(st, w -> me.following.contains(w.uid)));
		});
		s.routes.put("/momi/works/getCollectingWorksList.action", q -> {
			User me = UserApi.me(st, q);
			List<Work> collected = newest(st, w -> w.collectedBy.containsKey(me.uid));
			collected.sort(Comparator.comparingLong(w -> -w.collectedBy.get(me.uid))); // last collected first
			return list(st, q, "worksList", collected);
		});
		s.routes.put("/momi/works/getSpecifyTlHotWorksList.action", q -> {
			String tlId = q.need("tlId");
			return list(st, q, "worksList", hot(st, w -> w.tlId.equals(tlId)));
		});
		s.routes.put("/momi/works/getSpecifyTlNewestWorksList.action", q -> {
			String tlId = q.need("tlId");
			return list(st, q, "worksList", newest(st, w -> w.tlId.equals(tlId)));
		});
		s.routes.put("/momi/works/getUserWorksList.action", q -> {
			User u = UserApi.user(st, q.need("userId"));
			return list(st, q, "worksList", newest(st, w -> w.uid.equals(u.uid)));
		});
		s.routes.put("/momi/works/getWorksDetail.action", q -> obj("worksDetail", st.workJson(work(st, q.need("worksId")), q.uid())));
		s.routes.put("/momi/works/uploadWorks.action", q -> upload(st, q));
		s.routes.put("/momi/works/deleteWorks.action", q -> {
			Work w = work(st, q.need("worksId"));
			if (!w.uid.equals(UserApi.me(st, q).uid)) {
				throw ApiError.status(1, "You can only delete your own works");
			}
			w.deleted = true;
			return null;
		});
		s.routes.put("/cms/operation/deleteSpecifyWorks.action", q -> {
			Work w = work(st, q.need("worksId"));
			operator(st, q, w.uid);
			w.deleted = true;
			return null;
		});
		s.routes.put("/cms/square/addSpecifyWorksToHotWorksList.action", q -> {
			Work w = work(st, q.need("id"));
			operator(st, q);
			w.hot = true;
			w.blacklisted = false;
			return null;
		});
		s.routes.put("/cms/square/addSpecifyWorksToHotWorksBlacklist.action", q -> {
			Work w = work(st, q.need("id"));
			operator(st, q);
			w.blacklisted = true;
			w.hot = false;
			return null;
		});
		s.routes.put("/momi/worksLike/addLike.action", q -> like(st, q, true));
		s.routes.put("/momi/worksLike/removeLike.action", q -> like(st, q, false));
		s.routes.put("/momi/worksCollect/collectWorks.action", q -> collect(st, q, true));
		s.routes.put("/momi/worksCollect/removeCollectWorks.action", q -> collect(st, q, false));
		s.routes.put("/momi/worksComment/getComments.action", q -> comments(st, q));
		s.routes.put("/momi/worksComment/addComment.action", q -> addComment(st, q));
		s.routes.put("/cms/operation/deleteSpecifyWorksComment.action", q -> {
			Comment c = st.comments.get(q.need("worksCommentId"));
			if (c == null || c.deleted) {
				throw ApiError.status(1, "No such comment");
			}
			operator(st, q, c.uid, st.works.get(c.worksId).uid);
			c.deleted = true;
			return null;
		});
		s.routes.put("/momi/report/addReport.action", q -> {
			User me = UserApi.me(st, q);
			st.reports.add(Map.of("uid", me.uid, "type", q.need("type"), "entryId", q.need("entryId"), "reason", q.need("reason")));
			return null;
		});
	}

	/**
	 * The /cms actions: allowed to a device or user that passed the super mode login, and to the
	 * owners named (the app deletes its own comments through the /cms path too).
	 */
	private static void operator(Store st, Req q, String... owners) {
		if (st.superDevices.contains(String.valueOf(q.opt("guid"))) || q.uid() != null && st.superDevices.contains(q.uid())) {
			return;
		}
		for (String owner : owners) {
			if (owner != null && owner.equals(q.uid())) {
				return;
			}
		}
		throw ApiError.status(1, "Not allowed");
	}

	static Work work(Store st, String id) {
		Work w = st.works.get(id);
		if (w == null || w.deleted) {
			throw ApiError.status(1, "This work has been deleted");
		}
		return w;
	}

	static List<Work> newest(Store st, Predicate<Work> filter) {
		List<Work> list = new ArrayList<>();
		for (Work w : st.works.values()) {
			if (!w.deleted && filter.test(w)) {
				list.add(w);
			}
		}
		Collections.reverse(list); // works are kept in upload order
		list.sort(Comparator.comparingLong(w -> -w.createTime));
		return list;
	}

	/** Hot: works put on the hot list first, then by likes, then newest; never blacklisted ones. */
	static List<Work> hot(Store st, Predicate<Work> filter) {
		List<Work> list = newest(st, w -> !w.blacklisted && filter.test(w));
		list.sort(Comparator.comparingInt((Work w) -> w.hot ? 0 : 1).thenComparingInt(w -> -w.likedBy.size()));
		return list;
	}

	static Object list(Store st, Req q, String key, List<Work> works) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Work w : works) {
			rows.add(st.workJson(w, q.uid()));
		}
		return Store.paged(key, rows, q.num("count", 0), q.opt("lastId"), PAGE, "id");
	}

	/** uploadWorks.action: tlId, title?, imgUrl (the uploaded file's URL). */
	static Object upload(Store st, Req q) {
		User me = UserApi.me(st, q);
		Work w = new Work();
		w.id = st.newId();
		w.uid = me.uid;
		w.tlId = q.need("tlId");
		w.title = q.opt("title");
		w.imgUrl = q.need("imgUrl");
		w.createTime = System.currentTimeMillis();
		st.works.put(w.id, w);
		return obj("id", w.id);
	}

	static Object like(Store st, Req q, boolean like) {
		User me = UserApi.me(st, q);
		Work w = work(st, q.need("worksId"));
		if (!like) {
			w.likedBy.remove(me.uid);
		} else if (!w.likedBy.contains(me.uid)) {
			w.likedBy.add(me.uid);
			st.notify(w.uid, me, 1, w.imgUrl, " liked your work", w, null);
		}
		return null;
	}

	static Object collect(Store st, Req q, boolean collect) {
		User me = UserApi.me(st, q);
		Work w = work(st, q.need("worksId"));
		w.collectedBy.remove(me.uid);
		if (collect) {
			w.collectedBy.put(me.uid, Long.parseLong(st.newId()));
		}
		return null;
	}

	/** getComments.action: worksId, count (offset), lastId?, size? (first page size); newest first. */
	static Object comments(Store st, Req q) {
		Work w = work(st, q.need("worksId"));
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Comment c : st.comments.values()) {
			if (!c.deleted && c.worksId.equals(w.id)) {
				rows.add(0, st.commentJson(c));
			}
		}
		return Store.paged("worksCommentList", rows, q.num("count", 0), q.opt("lastId"), Math.max(PAGE, q.num("size", 0)), "commentId");
	}

	static Object addComment(Store st, Req q) {
		User me = UserApi.me(st, q);
		Work w = work(st, q.need("worksId"));
		String content = q.opt("content");
		if (content == null || content.trim().isEmpty()) {
			throw ApiError.status(1, "The comment is empty");
		}
		Comment c = new Comment();
		c.id = st.newId();
		c.worksId = w.id;
		c.uid = me.uid;
		c.content = content;
		c.createTime = System.currentTimeMillis();
		Comment replied = q.opt("replyCommentId") == null ? null : st.comments.get(q.opt("replyCommentId"));
		if (replied != null && !replied.deleted) {
			c.replyCommentId = replied.id;
		}
		st.comments.put(c.id, c);
		if (c.replyCommentId != null) {
			st.notify(replied.uid, me, 5, w.imgUrl, " replied to your comment", w, content);
		}
		if (replied == null || !replied.uid.equals(w.uid)) {
			st.notify(w.uid, me, 4, w.imgUrl, " commented on your work", w, content);
		}
		return obj("comment", st.commentJson(c));
	}
}
