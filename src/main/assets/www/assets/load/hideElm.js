// Login page inside the app: hides the site's header, footer and navigation.
document.querySelectorAll('header, footer, nav').forEach(function (element) {
  element.style.display = 'none';
});
