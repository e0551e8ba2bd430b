// Registration pages: links that leave the page's host open in the browser (_cmatype=open).
document.querySelectorAll('a[href^="http"]').forEach(function (link) {
  if (link.host !== window.location.host && link.href.indexOf('_cmatype=open') < 0) {
    link.href += (link.href.indexOf('?') < 0 ? '?' : '&') + '_cmatype=open';
  }
});
