/*
 * The article pages of the kandian readers (daily-index.html, news-detail.html). The reader hands
 * the page its data through $ContentRender, RelatedRender and adjustFontSize; the page calls the
 * reader back through the bridges it adds: $_news (article), $_cmt (comments), $_related,
 * $_baike, $_music, $_photo, $_video and $_timeline.
 */
(function () {
    var sizes = { small: '15px', normal: '17px', big: '20px', extraBig: '23px' };

    function call(bridge, method) {
        var target = window[bridge];
        if (target && target[method]) {
            target[method].apply(target, Array.prototype.slice.call(arguments, 2));
        }
    }

    function el(tag, className, text) {
        var node = document.createElement(tag);
        if (className) node.className = className;
        if (text !== undefined && text !== null) node.textContent = String(text);
        return node;
    }

    function box(id) {
        var node = document.getElementById(id);
        while (node && node.firstChild) node.removeChild(node.firstChild);
        return node;
    }

    function button(text, onClick) {
        var node = el('button', 'btn', text);
        node.onclick = onClick;
        return node;
    }

    function picture(url, onClick) {
        var img = el('img', 'pic');
        img.src = url;
        img.onclick = function () {
            var r = img.getBoundingClientRect();
            onClick(url, Math.round(r.left), Math.round(r.top), Math.round(r.width), Math.round(r.height));
        };
        return img;
    }

    function comment(c) {
        var row = el('div', 'cmt');
        row.appendChild(el('div', 'cmt-name', c.name || ''));
        row.appendChild(el('div', 'cmt-text', c.content || ''));
        var like = el('span', 'cmt-like', '赞 ' + (c.digg || 0));
        like.onclick = function () {
            call('$_cmt', 'OnClickCmtLike', String(c.cid || c.id || ''));
            like.textContent = '赞 ' + ((parseInt(c.digg, 10) || 0) + 1);
            like.onclick = null;
        };
        row.appendChild(like);
        return row;
    }

    function commentBar() {
        var bar = el('div', 'bar');
        bar.appendChild(button('写评论', function () { call('$_cmt', 'comment'); }));
        bar.appendChild(button('更多评论', function () { call('$_cmt', 'OnClickCmtMore'); }));
        return bar;
    }

    function relatedList(list) {
        var node = el('div', 'related');
        (list || []).forEach(function (r) {
            var row = el('div', 'related-item', r.title);
            row.onclick = function () { call('$_related', 'OnClickRelated', r.url); };
            node.appendChild(row);
        });
        return node;
    }

    window.$debug = false;

    window.adjustFontSize = function (size) {
        document.body.style.fontSize = sizes[size] || sizes.normal;
    };

    window.$ContentRender = {
        /** The article: title, source and time, then its blocks (txt, img, music, video). */
        renderArticle: function (data, withIcons) {
            var node = box('article');
            if (!node || !data) return;
            node.appendChild(el('h1', 'title', data.title));
            if (data.subhead) node.appendChild(el('h2', 'subhead', data.subhead));
            node.appendChild(el('div', 'meta', [data.source, data.time].filter(Boolean).join('  ')));
            var head = null;
            (data.content || []).forEach(function (block) {
                if (block.type === 'img') {
                    if (!head) head = block.value;
                    node.appendChild(picture(block.value, function (url, x, y, w, h) {
                        call('$_news', 'OnClickImg', url, x, y, w, h);
                    }));
                } else if (block.type === 'music') {
                    var playing = false;
                    var play = button('▶ ' + (block.title || '播放音乐'), function () {
                        playing = !playing;
                        if (playing) call('$_music', 'play', block.value); else call('$_music', 'stop');
                        play.textContent = (playing ? '❚❚ ' : '▶ ') + (block.title || '播放音乐');
                    });
                    play.className = 'btn music';
                    node.appendChild(play);
                } else if (block.type === 'video') {
                    var video = button('▶ 视频：' + (block.title || ''), function () {
                        call('$_video', 'OnClickVideo', encodeURIComponent(block.value));
                    });
                    video.className = 'btn video';
                    node.appendChild(video);
                } else {
                    var p = el('p', 'txt', block.value);
                    p.onclick = function () { call('$_news', 'OnClickText'); };
                    node.appendChild(p);
                }
            });
            if (data.newtags) {
                var tags = el('div', 'tags');
                String(data.newtags).split(/\s+/).forEach(function (tag) {
                    if (!tag) return;
                    var t = el('span', 'tag', tag);
                    t.onclick = function () { call('$_news', 'OnSearchTag', tag); };
                    tags.appendChild(t);
                });
                node.appendChild(tags);
            }
            if (head) call('$_news', 'setData', 'headimg', head);
            var votes = el('div', 'bar');
            votes.appendChild(button('顶', function () { call('$_news', 'OnClickDigg'); }));
            votes.appendChild(button('踩', function () { call('$_news', 'OnClickBury'); }));
            node.appendChild(votes);
            var comments = box('comments');
            if (comments) {
                comments.appendChild(el('div', 'section', '评论'));
                comments.appendChild(el('div', 'cmt-list'));
                comments.appendChild(commentBar());
            }
        },

        /** Share to WeChat, WeChat moments or Weibo, and tell the editor a mood. */
        renderShareButtons: function () {
            var node = box('share');
            if (!node) return;
            [['weixin', '微信'], ['circle', '朋友圈'], ['weibo', '微博']].forEach(function (engine) {
                node.appendChild(button(engine[1], function () { call('$_news', 'OnClickShare', engine[0]); }));
            });
            [['like', '喜欢'], ['sad', '难过'], ['angry', '愤怒']].forEach(function (mood) {
                node.appendChild(button(mood[1], function () { call('$_news', 'OnFlirtWithEditor', mood[0]); }));
            });
        },

        /** A comment just posted, on top of the list. */
        prependComment: function (c) {
            var list = document.querySelector('#comments .cmt-list');
            if (list) list.insertBefore(comment(c), list.firstChild);
        },

        /** The newest comments and how many there are in all. */
        renderNewLatestCmt: function (shortUrl, total, list) {
            var node = box('comments');
            if (!node) return;
            node.appendChild(el('div', 'section', '评论 ' + total));
            var items = el('div', 'cmt-list');
            (list || []).forEach(function (c) { items.appendChild(comment(c)); });
            node.appendChild(items);
            node.appendChild(commentBar());
        },

        /** A comment reply ({status, data: {hot, time, ...}}): the hot ones, then the newest. */
        renderComment: function (result) {
            var data = (result && result.data) || {};
            var list = (data.hot || []).concat(data.time || []);
            this.renderNewLatestCmt('', data.time_total || list.length, list);
        },

        /** A related-news reply ({status, data: {related: [...]}}). */
        renderRelated: function (result) {
            var data = (result && result.data) || {};
            var node = box('related');
            if (!node) return;
            node.appendChild(el('div', 'section', '相关新闻'));
            node.appendChild(relatedList(data.related));
        }
    };

    window.RelatedRender = {
        /** The blocks under a kandian article: head, encyclopedia, advert, related news, timeline. */
        renderRelated: function (header, baike, ad, related, timeline) {
            var node = box('related');
            if (!node) return;
            if (header && header.title) node.appendChild(el('div', 'section', header.title));
            (baike || []).forEach(function (wiki) {
                var row = el('div', 'related-item', '百科：' + (wiki.title || ''));
                row.onclick = function () { call('$_baike', 'OnClickBaike', wiki.url); };
                node.appendChild(row);
            });
            if (related && related.length) {
                node.appendChild(el('div', 'section', '相关新闻'));
                node.appendChild(relatedList(related));
            }
            (timeline || []).forEach(function (item) {
                var row = el('div', 'related-item', item.title);
                row.onclick = function () { call('$_timeline', 'showFullText', item.url); };
                node.appendChild(row);
            });
        }
    };
})();
